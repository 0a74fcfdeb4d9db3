/*
 * Checks the first launch: the master password can be set only once both fields hold the same
 * text, and at the moment of unlocking the database can already be opened. A coroutine started
 * before the click watches LockManager's isLocked and, when it first turns false, records whether
 * the database provider returns an instance.
 */
package com.gartevia.passwordmanager

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Jobs 1 and 2: the start and the first launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartAndLockTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun firstLaunchSetsMasterPasswordOnlyWhenBothFieldsMatch() {
        compose.waitForText(text(R.string.password_set_acicia))
        compose.onNodeWithText(text(R.string.password_set_acicia)).performClick()
        compose.settle()
        val letsGo = compose.onNodeWithText(text(R.string.password_set_lets_go))
        // Both fields are still empty, so the button starts disabled.
        letsGo.assertIsNotEnabled()
        compose.typeInto(0, MASTER_PASSWORD)
        compose.typeInto(1, MASTER_PASSWORD + "x")
        letsGo.assertIsNotEnabled()
        // Replacing the whole text of the second editable field, index 1, makes it equal to the
        // first field, and that alone enables the button.
        compose.onAllNodes(androidx.compose.ui.test.hasSetTextAction())[1]
            .performTextReplacement(MASTER_PASSWORD)
        letsGo.assertIsEnabled()
        // What a collector of isLocked sees at the moment it turns false.
        var databaseOpenWhenUnlocked: Boolean? = null
        // With Unconfined, the collector runs on this thread until its first suspension, so it is
        // subscribed before the click. It resumes on whichever thread sets isLocked to false, so
        // the database is read at that very moment.
        CoroutineScope(Dispatchers.Unconfined).launch {
            LockManager.getInstance(compose.activity).isLocked.first { !it }
            // runCatching turns a throwing getInstance into false instead of letting the exception
            // escape the coroutine.
            databaseOpenWhenUnlocked = runCatching { appDatabaseProvider().getInstance() }.isSuccess
        }
        letsGo.performClick()
        compose.settle()
        compose.waitForText(text(R.string.main_my_passwords))
        // A value still null here means isLocked never turned false.
        assertEquals(true, databaseOpenWhenUnlocked)
    }
}
