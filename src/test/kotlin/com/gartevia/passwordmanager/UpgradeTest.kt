/*
 * Tests the Pro upgrade screen and TrialManager's 30-day trial against an install time the test
 * writes into LocalConfig. storeInstallTime first waits for the app's own startup write, so the
 * test's value comes after it and is not replaced by it. The UI test backdates install past the
 * trial and opens the upgrade screen from home and from settings. The trial test builds
 * TrialManager with a working and with a failing trusted-time accessor, and checks the remaining
 * days and the expiry flag one hour either side of the 30-day boundary.
 */
package com.gartevia.passwordmanager

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.inject.TrustedTimeClientAccessor
import com.gartevia.passwordmanager.domain.TrialManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.time.TrustedTime
import com.google.android.gms.time.TrustedTimeClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The Pro upgrade screen and the 30-day trial. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class UpgradeTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val config = LocalConfig(app)

    /** The app stores its install time at start; the test then puts it where it wants it. */
    private fun storeInstallTime(millisAgo: Long) {
        // Each poll drains the main looper so queued startup work can run, then reads the install
        // time. A value of 0 counts as not stored yet, and waitUntil fails after 10 seconds.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); runBlocking { config.getInstallTime() } != 0L }
        // Example: 31 days ago stores the current time minus 2,678,400,000 ms.
        runBlocking { config.setInstallTime(System.currentTimeMillis() - millisAgo) }
    }

    @Test
    fun upgradeScreenOpensFromHomeAndSettingsWithBenefitsAndNoPlansWithoutGooglePlay() {
        storeInstallTime(TimeUnit.DAYS.toMillis(31))
        compose.setMasterPassword()
        // Inserting the entry through the DAO skips the edit screen, so home has data to show.
        runBlocking { appDao().insertFullEntry(entryOf("Mail"), emptyList(), emptyList()) }
        compose.waitForText("Mail")
        compose.onNodeWithText(text(R.string.main_trial_expired)).assertExists()
        compose.onNodeWithText(text(R.string.main_upgrade)).performClick()
        compose.waitForText(text(R.string.upgrade_bonus_unlimited_use))
        // The dispatcher is driven on the UI thread, where OnBackPressedDispatcher expects to be
        // called.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Mail")

        compose.openSettingsPage()
        compose.onNodeWithText(text(R.string.settings_pro_title)).performClick()
        compose.waitForText(text(R.string.upgrade_bonus_unlimited_use))
        compose.settle()
        for (id in listOf(R.string.upgrade_bonus_image_attachment, R.string.upgrade_bonus_biometric_login)) {
            compose.onNodeWithText(text(id)).assertExists()
        }
        // Play Billing answers "unavailable": no plan and no buy button, the app stays unpaid.
        compose.onAllNodesWithText(text(R.string.upgrade)).assertCountEquals(0)
        // The trial is over, so the "_trial_end" products were the ones asked for.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("inAppSkuList: [sku_pro_lifelong_trial_end]") })
    }

    @Test
    fun trialEndsThirtyDaysAfterTheStoredInstallTimeWithOrWithoutTrustedTime() {
        val trusted = object : TrustedTimeClientAccessor {
            override fun createClient(): Task<TrustedTimeClient> = TrustedTime.createClient(app)
        }
        val failing = object : TrustedTimeClientAccessor {
            override fun createClient(): Task<TrustedTimeClient> = Tasks.forException(IllegalStateException("no Play"))
        }
        // The two cases are 29 days 23 hours and 30 days 1 hour. The test expects the last partial
        // day to count as 1 remaining day, and 0 once the boundary is passed.
        val justUnder = TimeUnit.DAYS.toMillis(30) - TimeUnit.HOURS.toMillis(1)
        val justOver = TimeUnit.DAYS.toMillis(30) + TimeUnit.HOURS.toMillis(1)
        // Both accessors must give the same answers. The trusted client here reads the device
        // clock, and the failing accessor hands back an already failed Task.
        for (accessor in listOf(trusted, failing)) {
            assertTrial(justUnder, accessor, days = 1, expired = false)
            assertTrial(justOver, accessor, days = 0, expired = true)
        }
    }

    private fun assertTrial(millisAgo: Long, accessor: TrustedTimeClientAccessor, days: Int, expired: Boolean) {
        storeInstallTime(millisAgo)
        // A new TrialManager is built after each store, so every case starts from the install time
        // just written.
        val manager = TrialManager(config, accessor)
        runBlocking {
            withTimeout(5_000) {
                // filterNotNull skips any null the flow holds before it has a value, and first()
                // then takes the first real count.
                assertEquals(days, manager.remainingTrialDays.filterNotNull().first())
                // first waits until the flag reaches the expected value instead of reading its
                // current value, and withTimeout fails the case if that takes more than 5 seconds.
                manager.isTrialExpired.first { it == expired }
            }
        }
    }
}
