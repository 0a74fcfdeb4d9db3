/*
 * Holds the UI and database helpers that the editor, detail and generator tests share, followed by
 * EditTest. The helpers find Compose nodes by pixel size or by label, drive the edit screen, and
 * read saved entries back by opening passwords.db read-only with the platform SQLite API. This
 * lets the assertions see what was persisted rather than what is on screen. EditTest saves an
 * entry with a chosen icon and a custom field and compares the stored values. It also walks every
 * category template and checks the toasts that refuse an empty title or an empty field name.
 */
package com.gartevia.passwordmanager

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Helpers shared by EditTest, DetailTest and GeneratorTest.

/** Clickable nodes of the given size (the screens' round icon buttons have no text), top to bottom, left to right. */
fun AppRule.clickables(heightDp: Int, widthDp: Int? = heightDp): List<SemanticsNodeInteraction> {
    // The size is converted from dp to pixels through the rule's density, so it can be compared
    // with the node's pixel size; at a density of 2, for example, 42dp becomes 84px.
    val h = with(density) { heightDp.dp.roundToPx() }
    // A null width accepts any width, so clickables(72, widthDp = null) matches full-width rows
    // that are 72dp high as well as square buttons.
    val w = widthDp?.let { with(density) { it.dp.roundToPx() } }
    // The node list is a snapshot taken now, and each result is re-found by its semantics id.
    // Callers fetch a fresh list after the screen changes, which is why every tap calls clickables
    // again.
    return onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.size.height == h && (w == null || it.size.width == w) }
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        .map { node -> onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }
}

/**
 * The field is found by a label that it carries in its text, so an empty field can still be
 * located; it fails unless exactly one editable node matches.
 */
fun AppRule.editField(label: String) = onNode(hasSetTextAction() and hasText(label))

/**
 * This expects exactly one scrollable container, and it scrolls until a node with this exact text
 * has been composed.
 */
fun AppRule.scrollListTo(label: String) = onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))

/** Home's add button, then waits for the edit screen's Login template. */
fun AppRule.openNewEntry() {
    // single() fails unless home has exactly one clickable of 72 by 72dp.
    clickables(72).single().performClick()
    settle()
    // The Username label appears only once the Login template is showing, which marks the edit
    // screen as ready for typing.
    waitForText(text(R.string.field_key_username))
}

/** The edit screen's save button (top right). */
fun AppRule.saveEntry() {
    // Index 1 is the save button because the back button sorts first, at the same top and further
    // left.
    clickables(42)[1].performClick()
    settle()
}

/** Adds a Login entry through the edit screen; leaves the app on home with the entry listed. */
fun AppRule.addLogin(title: String, username: String, password: String) {
    openNewEntry()
    editField(text(R.string.edit_title)).performTextInput(title)
    editField(text(R.string.field_key_username)).performTextInput(username)
    editField(text(R.string.field_key_password)).performTextInput(password)
    saveEntry()
    // Waiting for the title confirms that the save returned to a list showing the new entry.
    waitForText(title)
}

/**
 * Returns the text of the first item of the primary clip, or null when the clipboard is empty.
 */
fun clipboardText(): String? =
    (ApplicationProvider.getApplicationContext<Application>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString()

/**
 * favourite is true only when the is_favorite column holds 1; the timestamps are compared as raw
 * longs.
 */
data class StoredEntry(val icon: String?, val favourite: Boolean, val createdAt: Long, val updatedAt: Long)

/** Reads the entry as Room stored it (the SQLCipher stand-in writes a plain SQLite file). */
fun storedEntry(title: String): StoredEntry? {
    // The database is opened read-only and closed by use, so the check does not write to the app's
    // data.
    val path = ApplicationProvider.getApplicationContext<Application>().getDatabasePath("passwords.db").path
    SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(
            "SELECT icon, is_favorite, created_at, updated_at FROM password_entries WHERE title = ?", arrayOf(title)
        ).use { c ->
            return if (c.moveToFirst()) StoredEntry(c.getString(0), c.getInt(1) == 1, c.getLong(2), c.getLong(3)) else null
        }
    }
}

/** Field labels and values of the entry, as stored. */
fun storedFields(title: String): Map<String, String> {
    val path = ApplicationProvider.getApplicationContext<Application>().getDatabasePath("passwords.db").path
    SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(
            "SELECT coalesce(f.label_key, f.custom_label), f.value FROM custom_fields f " +
                "JOIN password_entries e ON e.id = f.entry_id WHERE e.title = ?", arrayOf(title)
        ).use { c ->
            val out = mutableMapOf<String, String>()
            // If two fields share a label, the later row overwrites the earlier one in the map.
            while (c.moveToNext()) out[c.getString(0)] = c.getString(1)
            return out
        }
    }
}

/** Adding an entry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EditTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun newEntryWithIconAndCustomFieldIsSavedAndListed() {
        compose.setMasterPassword()
        compose.openNewEntry()

        // Icon sheet: the icon row is the first 72dp-high clickable row of the list.
        compose.clickables(72, widthDp = null).first().performClick()
        compose.settle()
        // The icon's content description is read from the first icon node; it must match the
        // stored icon column exactly later on.
        val icon = compose.onAllNodes(hasContentDescription("ico_logo_", substring = true))
            .fetchSemanticsNodes().first().config[SemanticsProperties.ContentDescription].single()
        compose.onNode(hasContentDescription(icon)).performClick()
        compose.settle()

        compose.editField(text(R.string.edit_title)).performTextInput("Mail")
        compose.editField(text(R.string.field_key_username)).performTextInput("ann")
        compose.editField(text(R.string.field_key_password)).performTextInput("s3cret!")

        compose.scrollListTo(text(R.string.edit_add_field))
        // The clickable "add field" row has no Button role, while the confirm button in the sheet
        // has the same text and the Button role; the role tells them apart.
        compose.onNode(hasText(text(R.string.edit_add_field)) and hasClickAction() and !isButton()).performClick()
        compose.settle()
        compose.editField(text(R.string.edit_custom_field_name)).performTextInput("PIN")
        compose.onNode(hasText(text(R.string.edit_add_field)) and isButton()).performClick()
        compose.settle()
        compose.scrollListTo("PIN")
        // The new field is labelled with the name typed in the sheet, so it is found by "PIN".
        compose.editField("PIN").performTextInput("4711")

        compose.saveEntry()
        compose.waitForText(text(R.string.main_my_passwords))
        compose.waitForText("Mail")
        assertEquals(icon, storedEntry("Mail")?.icon)
        // Values that stay empty, such as the website and notes of the Login template, are dropped
        // before the comparison.
        assertEquals(
            mapOf("field_key_username" to "ann", "field_key_password" to "s3cret!", "PIN" to "4711"),
            storedFields("Mail").filterValues { it.isNotEmpty() }
        )
    }

    @Test
    fun templatesFollowTheCategoryAndEmptyNamesAreRefused() {
        compose.setMasterPassword()
        compose.openNewEntry()

        // Each pair holds a category label and the field labels that its template must show, in
        // that order.
        val templates = listOf(
            R.string.category_login to listOf(R.string.field_key_username, R.string.field_key_password, R.string.field_key_website, R.string.field_key_notes),
            R.string.category_payment_card to listOf(R.string.field_key_card_number, R.string.field_key_cardholder_name, R.string.field_key_expiry_date, R.string.field_key_cvv, R.string.field_key_notes),
            R.string.category_identification to listOf(R.string.field_key_id_number, R.string.field_key_name, R.string.field_key_expiry_date, R.string.field_key_notes),
            R.string.category_wifi to listOf(R.string.field_key_ssid, R.string.field_key_password, R.string.field_key_notes),
            R.string.category_others to listOf(R.string.field_key_notes),
        )
        // The union of all template labels lets each step check that the fields of other templates
        // are absent.
        val allLabels = templates.flatMap { it.second }.toSet()
        // zipWithNext yields the pairs Login to Payment card, Payment card to Identification, and
        // so on; each step opens the current category's picker and chooses the next one, ending on
        // Others.
        templates.zipWithNext().forEach { (from, to) ->
            compose.onNode(hasText(text(from.first)) and hasClickAction()).performClick()
            compose.settle()
            compose.onNodeWithText(text(to.first)).performClick()
            compose.settle()
            // The whole template fits on screen, so every label is either shown or absent.
            allLabels.forEach { label ->
                compose.onAllNodes(hasSetTextAction() and hasText(text(label)))
                    .assertCountEquals(if (label in to.second) 1 else 0)
            }
        }

        // No title: a toast, and the entry stays unsaved.
        compose.saveEntry()
        assertEquals(text(R.string.edit_title_empty_hint), ShadowToast.getTextOfLatestToast())
        // Notes is still shown exactly once, so the screen stayed on the edit form with the Others
        // template.
        compose.onAllNodesWithText(text(R.string.field_key_notes)).assertCountEquals(1)

        // No custom field name: a toast, and no field added.
        compose.onNode(hasText(text(R.string.edit_add_field)) and hasClickAction() and !isButton()).performClick()
        compose.settle()
        compose.onNode(hasText(text(R.string.edit_add_field)) and isButton()).performClick()
        compose.settle()
        assertEquals(text(R.string.edit_custom_field_name_empty_hint), ShadowToast.getTextOfLatestToast())
        compose.onAllNodes(hasSetTextAction()).assertCountEquals(3) // title, notes, the sheet's name
    }
}

/**
 * Matches nodes whose semantics role is Button; EditTest and its helpers use it to tell a button
 * from a clickable row with the same text.
 */
fun isButton() = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
