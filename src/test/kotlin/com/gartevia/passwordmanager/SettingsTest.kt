/*
 * Robolectric tests that drive the main activity's Compose UI and check what leaves the app: the
 * intents started from two settings items, and the in-app review requests that show up in the log.
 * Each test runs inside the rule chain, so StartupRule wraps the activity rule. startedBy clicks
 * an item and reads the next activity Robolectric recorded as started, which lets intents be
 * checked without any other app installed.
 */
package com.gartevia.passwordmanager

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Feedback e-mail, privacy policy, in-app review requests. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    private val compose = mainActivityRule()

    /**
     * StartupRule is the outer rule, so its setup runs before the activity rule starts and its
     * teardown runs after that rule finishes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    private fun startedBy(item: Int): Intent {
        compose.onNodeWithText(text(item)).performClick()
        compose.settle()
        // nextStartedActivity takes the oldest started intent not yet read and gives null when
        // there is none, so each call returns this click's intent only if nothing else was started
        // before it.
        return shadowOf(compose.activity).nextStartedActivity
    }

    @Test
    fun feedbackStartsAnEmailAndPrivacyPolicyOpensTheLink() {
        compose.setMasterPassword()
        compose.openSettingsPage()
        // To the end of the list, as the user does: its last items rise above the bottom bar.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performTouchInput { swipeUp() }
        compose.settle()

        val mail = startedBy(R.string.settings_feedback)
        assertEquals(Intent.ACTION_SEND, mail.action)
        // An ACTION_SEND whose selector is ACTION_SENDTO on mailto: narrows the choice to apps
        // that handle mail, while the SEND intent still carries the address and subject extras.
        assertEquals(Intent.ACTION_SENDTO, mail.selector!!.action)
        assertEquals("mailto:", mail.selector!!.dataString)
        // single() fails unless exactly one address is given.
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single().contains("@"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith(text(R.string.app_name)))

        val link = startedBy(R.string.settings_privacy_policy)
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https", link.data!!.scheme)
    }

    /** Google Play's review library, without Google Play, logs each request and fails quietly. */
    private fun reviewRequests() =
        ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }

    @Test
    fun reviewIsRequestedAfterSavingAnEntryAndOnHomeOnlyOnceDataExists() {
        compose.setMasterPassword()
        compose.settle()
        // Zero right after the password is set, while home has no data yet.
        assertEquals(0, reviewRequests())

        compose.tapHomeAdd()
        compose.typeInto(0, "Mail")
        compose.tapEditSave()
        // Waiting for the entry's name means home is showing again with the saved entry before the
        // count is read.
        compose.waitForText("Mail")
        compose.settle()
        // One from the saved entry, one from home showing again with data.
        assertEquals(2, reviewRequests())
    }
}
