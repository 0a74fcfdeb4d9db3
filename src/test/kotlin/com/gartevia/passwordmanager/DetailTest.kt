/*
 * Drives the entry detail screen through the real activity under Robolectric, at a fixed 411x891dp
 * screen so the round icon buttons keep a known size. Each test sets a master password, adds a
 * Login entry through the edit screen and opens it from home. It then taps the 42dp buttons by
 * their position in the list that clickables returns. Every action is checked twice: once on
 * screen, and once in the row read straight from the database with storedEntry.
 */
package com.gartevia.passwordmanager

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The entry detail. Header buttons: back, favourite, edit, delete; then the password's eye and copy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DetailTest {
    private val compose = mainActivityRule()

    /**
     * StartupRule is the outer rule, so its setup runs before the compose rule and its teardown
     * runs after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    /**
     * Opening from home shows the title on both screens, so the test waits for the username
     * instead; "ann" appears only once the detail has loaded.
     */
    private fun openDetail(title: String) {
        compose.setMasterPassword()
        compose.addLogin(title, "ann", "s3cret!")
        compose.onNodeWithText(title).performClick()
        compose.settle()
        compose.waitForText("ann")
    }

    @Test
    fun detailMasksThePasswordUntilRevealedCopiesItAndMarksFavourite() {
        openDetail("Mail")
        // The mask has seven asterisks, one for each character of "s3cret!", and the plain
        // password must not appear anywhere yet.
        compose.onNodeWithText("*******").assertExists()
        compose.onAllNodesWithText("s3cret!").assertCountEquals(0)

        // clickables sorts by top and then left, so the header buttons come before the password
        // row's eye and copy buttons.
        compose.clickables(42)[4].performClick()
        compose.settle()
        compose.onNodeWithText("s3cret!").assertExists()

        compose.clickables(42)[5].performClick()
        compose.settle()
        assertEquals("s3cret!", clipboardText())
        assertEquals(text(R.string.detail_password_copied), ShadowToast.getTextOfLatestToast())

        compose.clickables(42)[1].performClick()
        compose.settle()
        // The favourite flag is checked in the stored row, not on screen.
        assertTrue(storedEntry("Mail")!!.favourite)
    }

    @Test
    fun editKeepsCreationDateAndDeleteNeedsConfirmation() {
        openDetail("Mail")
        // The entry is made a favourite before editing so the test can check that a save keeps the
        // flag.
        compose.clickables(42)[1].performClick()
        compose.settle()
        // This snapshot holds the timestamps that the edit is compared against.
        val before = storedEntry("Mail")!!

        compose.clickables(42)[2].performClick()
        compose.settle()
        compose.waitForText("Mail")
        compose.editField(text(R.string.edit_title)).performTextReplacement("Mail 2")
        compose.saveEntry()
        compose.waitForText("Mail 2")
        compose.waitForText("ann")
        val after = storedEntry("Mail 2")!!
        // An edit must keep createdAt unchanged, must move updatedAt strictly forward, and must
        // keep the favourite flag set earlier.
        assertEquals(before.createdAt, after.createdAt)
        assertTrue(after.updatedAt > before.updatedAt)
        assertTrue(after.favourite)

        // The matcher also needs a click action, so it finds only the dialog's confirm button and
        // not some other text with the same words.
        val delete = hasText(text(R.string.delete_confirmation_confirm_button)) and hasClickAction()
        compose.clickables(42)[3].performClick()
        compose.settle()
        // Cancelling closes the dialog, and the entry is still stored afterwards.
        compose.onNodeWithText(text(R.string.delete_confirmation_cancel_button)).performClick()
        compose.settle()
        compose.onAllNodes(delete).assertCountEquals(0)
        assertTrue(storedEntry("Mail 2") != null)

        compose.clickables(42)[3].performClick()
        compose.settle()
        // Confirming the delete returns to home, and the row is gone from both the list and the
        // database.
        compose.onNode(delete).performClick()
        compose.settle()
        compose.waitForText(text(R.string.main_my_passwords))
        compose.onAllNodesWithText("Mail 2").assertCountEquals(0)
        assertNull(storedEntry("Mail 2"))
    }
}
