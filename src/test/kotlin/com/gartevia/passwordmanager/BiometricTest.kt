/*
 * Walks the biometric switch in settings through three cases. Before Pro it is refused with a Pro
 * hint. After Pro, it ends up off again both when the shadow reports no sensor and when a sensor
 * exists but key preparation fails. Each failure leaves the switch off and still enabled, shows no
 * extra toast and keeps the stored setting false, and the lock screen then offers no biometric
 * button.
 */
package com.gartevia.passwordmanager

import android.app.Application
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast

/**
 * Biometric unlock, Pro only. Robolectric has no fingerprint sensor and no Android
 * Keystore, so enabling ends in the code's own error paths.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BiometricTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun switchIsProOnlyAndEnablingFailsQuietlyWithoutSensorOrKeystore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.setMasterPassword()
        compose.openSettingsPage()
        // onNode requires a single match, so the biometric switch must be the page's only
        // toggleable node. performScrollTo brings it into view before the click.
        val switch = compose.onNode(isToggleable())

        switch.performScrollTo().performClick()
        compose.settle()
        assertEquals(text(R.string.settings_biometric_login_pro_hint), ShadowToast.getTextOfLatestToast())
        switch.assertIsOff()

        makePro()
        compose.settle()
        // Counted here so the later check shows that both failed attempts added no toast.
        val toasts = ShadowToast.shownToastCount()
        switch.performClick() // no sensor: device not supported
        compose.settle()
        switch.assertIsOff().assertIsEnabled()

        // The shadow makes canAuthenticate report success, so the code gets past the sensor check
        // and on to preparing the cipher.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        switch.performClick() // a sensor but no Android Keystore: cipher preparation fails
        compose.settle()
        switch.assertIsOff().assertIsEnabled()
        assertEquals(toasts, ShadowToast.shownToastCount())
        // Reads the stored flag behind the switch straight from LocalConfig.
        assertFalse(runBlocking { LocalConfig(app).isBiometricEnabled().first() })

        // A sensor, but biometrics not enabled in the app: the lock screen offers no fingerprint.
        LockManager.getInstance(app).lock()
        compose.settle()
        compose.waitForText(text(R.string.lock_master_password))
        compose.onAllNodesWithText(text(R.string.lock_biometric_login)).assertCountEquals(0)
    }
}
