/*
 * Checks that search matches titles and unprotected field values, ignores protected values, and
 * opens the detail when a hit is tapped. It also holds helpers shared with the health, import and
 * backup tests. These include a bounded settle loop, a text wait built on it, and a DAO shortcut
 * that builds a Login entry. The rest navigate to a settings item by swiping the pager and answer
 * a system picker that Robolectric recorded.
 */
package com.gartevia.passwordmanager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.database.entity.Attachment
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.data.database.entity.PasswordEntry
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Search by title or unprotected field value, a hit opens the detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun searchMatchesTitleOrUnprotectedValueAndOpensTheDetail() {
        compose.setMasterPassword()
        // The entries are inserted through the DAO, and awaitText then waits until the list shows
        // them.
        withAppDao {
            it.insertLogin("Mailbox", "alice", "hunter2secret")
            it.insertLogin("Bank", "bob", "Tr0ub4dor&3xyz!Q9")
        }
        compose.awaitText("Bank")
        compose.onNodeWithContentDescription(text(R.string.main_search)).performClick()
        compose.settle()
        val noResults = text(R.string.search_no_results_title)
        // Replaces the query and checks each title's presence. The no-results message must appear
        // only when nothing matches and the query is not blank.
        fun search(query: String, vararg shown: String) {
            compose.onNode(hasSetTextAction()).performTextReplacement(query)
            compose.settle()
            for (title in listOf("Mailbox", "Bank")) {
                if (title in shown) compose.onNodeWithText(title).assertExists() else compose.onNodeWithText(title).assertDoesNotExist()
            }
            if (shown.isEmpty() && query.isNotBlank()) compose.onNodeWithText(noResults).assertExists()
            else compose.onNodeWithText(noResults).assertDoesNotExist()
        }
        // A query of only spaces shows neither entry nor the no-results message.
        search("   ")
        search("zzz")
        // "BOB" finds Bank through its username bob, so matching ignores case.
        search("BOB", "Bank")
        // "hunter2" occurs only in Mailbox's protected password, so it must match nothing.
        search("hunter2")
        search("mail", "Mailbox")

        compose.onNodeWithText("Mailbox").performClick()
        compose.settle()
        // The "date modified" text marks the detail as loaded, and alice confirms it belongs to
        // Mailbox.
        compose.awaitText(text(R.string.detail_date_modified), substring = true)
        compose.onNodeWithText("alice").assertExists()
    }
}

// ---- Shared by SearchTest, HealthTest, ImportTest and BackupTest ----

/** Settles (main looper, IO pool) until [done] holds, for at most 15 s; true if it holds. */
fun AppRule.settleUntil(done: () -> Boolean): Boolean {
    // The deadline is measured in wall-clock time, and each pass calls settle once.
    val end = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < end) settle()
    // done() is checked once more after the loop, so a condition that turned true on the last
    // settle still counts; done() must therefore be safe to call repeatedly.
    return done()
}

/** Settles until some node shows [value] (or contains it, with [substring]). */
fun AppRule.awaitText(value: String, substring: Boolean = false) {
    // The failure message names the text that never appeared within the 15 seconds.
    assertTrue("no text \"$value\"", settleUntil { onAllNodes(hasText(value, substring)).fetchSemanticsNodes().isNotEmpty() })
}

/** A login entry: a username field and, unless null, a protected password field. */
suspend fun PasswordDao.insertLogin(title: String, username: String, password: String?, attachments: List<Attachment> = emptyList()) {
    // listOfNotNull leaves out the password field only when the password is null; an empty string
    // still creates a protected field.
    val fields = listOfNotNull(
        CustomField(entryId = 0, labelKey = "field_key_username", customLabel = null, value = username),
        password?.let {
            CustomField(entryId = 0, labelKey = "field_key_password", customLabel = null, value = it, type = FieldType.PASSWORD, isProtected = true)
        }
    )
    // Both timestamps are set to now.
    insertFullEntry(PasswordEntry(type = EntryType.LOGIN, title = title, createdAt = Date(), updatedAt = Date()), fields, attachments)
}

/**
 * Home -> Settings page (the pager swiped as a user does, then the page scrolled up so that its
 * lower items clear the bottom bar) -> the item with this label.
 */
fun AppRule.openSettingsItem(label: Int) {
    // The swipe runs from 5px inside the right edge to 5px inside the left edge.
    onRoot().performTouchInput { swipeLeft(startX = right - 5f, endX = left + 5f) }
    settle()
    onRoot().performTouchInput { swipeUp() }
    settle()
    // performScrollTo brings the item into view before the click.
    onNodeWithText(text(label)).performScrollTo().performClick()
    settle()
}

/** Answers the system picker the app just started (its intent has this action) with a Uri. */
fun AppRule.answerPicker(action: String, uri: Uri?) {
    val shadow = shadowOf(activity)
    // Takes the oldest activity started for a result that has not been consumed yet; the next line
    // checks that it is the expected picker.
    val started = shadow.nextStartedActivityForResult
    assertEquals(action, started.intent.action)
    // A null Uri answers RESULT_CANCELED, and any other Uri answers RESULT_OK with the Uri as the
    // result's data.
    shadow.receiveResult(started.intent, if (uri != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().setData(uri))
    settle()
}
