/*
 * Checks the home list: the empty-state link to import, the category icons drawn at the start of
 * each row, sorting by date or by name, filtering by category, and multi-select deletion. Entries
 * are written through the DAO with increasing update times, so the default order is known in
 * advance. Screen order is read from node bounds, and colours from a bitmap of the whole window.
 * Drawing that bitmap needs Robolectric's native graphics mode.
 */
package com.gartevia.passwordmanager

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.gartevia.passwordmanager.data.database.entity.EntryType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The i-th entry gets updatedAt 1000 * (i + 1), so later arguments are newer; the three-entry call
 * gives 1000, 2000 and 3000. Each entry also gets a single field "user$i".
 */
private fun AppRule.addEntries(vararg entries: Pair<String, EntryType>) {
    runBlocking {
        entries.forEachIndexed { i, (title, type) ->
            appDao().insertFullEntry(entryOf(title, type, updated = 1000L * (i + 1)), listOf(fieldOf("user$i")), emptyList())
        }
    }
    // Waits until every inserted title is on screen before any assertion reads the list.
    entries.forEach { waitForText(it.first) }
}

/**
 * True when no node has exactly this text.
 */
private fun AppRule.absent(value: String) = onAllNodes(hasText(value)).fetchSemanticsNodes().isEmpty()

/** Titles as listed, top to bottom. */
private fun AppRule.listedOrder(vararg titles: String): List<String> =
    titles.sortedBy { onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

/** The screen's pixel 21dp into the entry's row (78dp high), halfway down: inside its category icon's circle. */
private fun AppRule.pixelAtRowStart(title: String): Int {
    val view = activity.window.decorView
    // Draws the decor view into an ARGB bitmap, which gives real pixels only because the class
    // runs in NATIVE graphics mode.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val row = onNodeWithText(title).fetchSemanticsNode().boundsInWindow
    // The row is 78dp high, so height * 21 / 78 is 21dp in pixels at any density; a 156px row, for
    // example, gives an x offset of 42px. The y value is the row's vertical centre.
    return bitmap.getPixel((row.left + row.height * 21 / 78).toInt(), row.center.y.toInt())
}

/** 0: the category menu, 1: the sort menu. */
private fun AppRule.openHeaderMenu(index: Int) {
    // The index counts dropdown nodes in semantics order: the category menu, then the sort menu.
    onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.DropdownList))[index].performClick()
    settle()
}

private fun AppRule.tapHome(value: String) {
    // Fails unless exactly one clickable node has this exact text.
    onNode(hasText(value) and hasClickAction()).performClick()
    settle()
}

/** The home list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun emptyListShowsTheImportHintThatOpensImport() {
        compose.setMasterPassword()
        compose.waitForText(text(R.string.main_empty_hint))
        compose.tapHome(text(R.string.main_empty_hint_import))
        compose.waitForText(text(R.string.import_passwords_from_google_title))
    }

    @Test
    fun listShowsIconAndTitleFilteredByCategoryAndSortedByNameOrDate() {
        compose.setMasterPassword()
        compose.addEntries("Zeta" to EntryType.LOGIN, "bank card" to EntryType.PAYMENT_CARD, "Mailbox" to EntryType.LOGIN)
        // The category icon: its circle in the category's colour, at the row's start.
        assertEquals(0xFF5865F2.toInt(), compose.pixelAtRowStart("Zeta"))
        assertEquals(0xFF00B6FF.toInt(), compose.pixelAtRowStart("bank card"))

        // The default order is newest update first: Mailbox at 3000, bank card at 2000, Zeta at
        // 1000.
        assertEquals(listOf("Mailbox", "bank card", "Zeta"), compose.listedOrder("Zeta", "bank card", "Mailbox"))
        compose.openHeaderMenu(1)
        compose.tapHome(text(R.string.main_sort_by_name))
        // Name sorting ignores case: a plain code-point sort would put "Mailbox" and "Zeta" before
        // "bank card".
        assertEquals(listOf("bank card", "Mailbox", "Zeta"), compose.listedOrder("Zeta", "bank card", "Mailbox"))

        compose.openHeaderMenu(0)
        compose.tapHome(text(R.string.category_login))
        // The name sort chosen earlier still applies after filtering by category.
        assertEquals(listOf("Mailbox", "Zeta"), compose.listedOrder("Zeta", "Mailbox"))
        assertTrue(compose.absent("bank card"))
        // A category with no entries keeps the list (and its header), not the empty state.
        compose.openHeaderMenu(0)
        compose.tapHome(text(R.string.category_wifi))
        assertTrue(compose.absent("Zeta") && compose.absent(text(R.string.main_empty_hint)))
    }

    @Test
    fun longPressSelectsAndDeleteNeedsConfirmation() {
        compose.setMasterPassword()
        compose.addEntries("Mailbox" to EntryType.LOGIN, "Forum" to EntryType.LOGIN, "Bank" to EntryType.PAYMENT_CARD)
        // The delete button is found by the literal content description "Delete".
        val delete = compose.onNodeWithContentDescription("Delete")
        val message = text(R.string.delete_confirmation_multiple_message)

        // A long press enters selection mode with Mailbox selected, and the tap that follows
        // toggles it off again.
        compose.onNodeWithText("Mailbox").performTouchInput { longClick() }
        compose.settle()
        compose.tapHome("Mailbox") // deselects it: nothing to delete, no dialog
        delete.performClick()
        compose.settle()
        assertTrue(compose.absent(message))

        // Still in selection mode, tapping Forum selects it instead of opening its detail.
        compose.tapHome("Forum")
        delete.performClick()
        compose.waitForText(message)
        compose.tapHome(text(R.string.delete_confirmation_cancel_button))
        // Cancelling closes the dialog and keeps the selection, so the next delete asks again.
        assertTrue(compose.absent(message))
        delete.performClick()
        compose.waitForText(message)
        compose.tapHome(text(R.string.delete_confirmation_confirm_button))
        assertTrue(compose.absent("Forum") && !compose.absent("Mailbox") && !compose.absent("Bank"))
        // Once the delete is confirmed, selection mode ends and its "select all" action is no
        // longer shown.
        assertTrue(compose.absent(text(R.string.main_edit_select_all)))

        compose.onNodeWithText("Bank").performTouchInput { longClick() }
        compose.settle()
        // "Select all" adds Mailbox to the long-pressed Bank, so confirming the delete empties the
        // list back to the hint.
        compose.tapHome(text(R.string.main_edit_select_all))
        delete.performClick()
        compose.waitForText(message)
        compose.tapHome(text(R.string.delete_confirmation_confirm_button))
        compose.waitForText(text(R.string.main_empty_hint))
    }
}
