/*
 * Checks the auto-lock limit and the unlock check by moving the activity between CREATED and
 * RESUMED while advancing Robolectric's clock. A 60 s stay in the background keeps the session,
 * while 61 s locks it, so the limit is strictly more than 60 s. After the lock, a wrong password
 * shows the error and the master password returns to home.
 */
package com.gartevia.passwordmanager

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Jobs 3 and 4: auto-lock after more than 60 s in the background, then unlock. One test only:
 * ProcessLifecycleOwner is a process-wide singleton that follows the first application of the JVM
 * (surefire gives each test class its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
// AppLifecycleObserver reads System.currentTimeMillis(): instrumenting its package puts it on
// Robolectric's clock, which the test advances.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.gartevia.passwordmanager.core.lifecycle"])
class AutoLockTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun backgroundForMoreThanAMinuteLocksAndOnlyTheMasterPasswordUnlocks() {
        compose.setMasterPassword()
        // Moving to CREATED stops the activity, which the process lifecycle sees as the app going
        // to the background.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // Exactly 60 s on the instrumented clock, which is not more than a minute, so home must
        // come back still unlocked.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.settle()
        compose.waitForText(text(R.string.main_my_passwords))

        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.settle()
        compose.waitForText(text(R.string.lock_master_password))

        compose.typeInto(0, "wrong password")
        // Matching the text and a click action together selects the login button, not a plain
        // label with the same words.
        compose.onNode(hasText(text(R.string.lock_login_title)) and hasClickAction()).performClick()
        compose.settle()
        compose.waitForText(text(R.string.lock_incorrect_password))

        // Replaces the wrong text instead of appending to it, as typeInto would.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(MASTER_PASSWORD)
        compose.onNode(hasText(text(R.string.lock_login_title)) and hasClickAction()).performClick()
        compose.settle()
        compose.waitForText(text(R.string.main_my_passwords))
    }
}
