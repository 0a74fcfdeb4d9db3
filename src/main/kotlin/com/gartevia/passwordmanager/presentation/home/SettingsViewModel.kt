/*
 * Backs the settings screen: it exposes the biometric-unlock flag and the billing status as state
 * flows, runs the biometric enable and disable flows, and opens an email client for feedback or a
 * browser for the privacy policy. Enabling takes two steps. onEnableBiometricClicked prepares an
 * encrypting cipher from KeyStoreManager and publishes it wrapped in AwaitingAuthentication so a
 * caller can run BiometricPrompt with it. After authentication, onAuthenticationSucceeded encrypts
 * the LockManager session key with that cipher and stores the ciphertext, IV and enabled flag in
 * LocalConfig. biometricSetupState reports each step, and resetBiometricSetupState returns it to
 * Idle.
 */
package com.gartevia.passwordmanager.presentation.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Base64

import androidx.biometric.BiometricPrompt
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.utils.DeviceUtils
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import com.gartevia.passwordmanager.core.security.BiometricAuthManager
import com.gartevia.passwordmanager.core.security.KeyStoreManager
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.crypto.Cipher
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val localConfig: LocalConfig,
    private val lockManager: LockManager,
    private val keyStoreManager: KeyStoreManager, // Inject KeyStoreManager
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig
) : ViewModel() {

    /**
     * Only this class writes the setup state; callers read it through the read-only view below.
     */
    private val _biometricSetupState = MutableStateFlow<BiometricSetupState>(BiometricSetupState.Idle)
    val biometricSetupState = _biometricSetupState.asStateFlow()

    /**
     * Reads false until LocalConfig emits. The upstream stays collected for 5 seconds after the
     * last subscriber leaves, so short gaps do not restart it.
     */
    val isBiometricEnabled: StateFlow<Boolean> = localConfig.isBiometricEnabled()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )
    /**
     * Starts from the status BillingConfig holds right now, then follows the use case's flow with
     * local status included.
     */
    val billingStatus: StateFlow<BillingStatus> =
        getBillingStatusUseCase().asFlow(isIncludeLocal = true)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = billingConfig.getBillingStatus()
            )

    /**
     * Blank lines leave room for the user's text above the device details, and trimIndent strips
     * the shared indentation.
     */
    private fun buildFeedbackMessage(context: Context) = """
            Write feedback below:
            
            
            
            
            
            
            
            
            
            
            
            App Info:
            Version-------------1.0.3
            API Level-----------${Build.VERSION.SDK_INT}
            Device--------------${DeviceUtils.getDeviceName()}
            """.trimIndent()

    /**
     * An ACTION_SEND intent with a mailto: ACTION_SENDTO selector limits the handlers to email
     * apps while keeping the recipient, subject and body extras. If no app matches, the failure is
     * only logged.
     */
    fun feedback(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback")
            putExtra(Intent.EXTRA_TEXT, buildFeedbackMessage(context))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            selector = intent
        }
        try {
            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.d("ActivityNotFoundException")
        }
    }

    /**
     * Second step of enabling: it expects the cipher from the CryptoObject that
     * onEnableBiometricClicked built, once biometric authentication has succeeded.
     */
    fun onAuthenticationSucceeded(successfulCipher: Cipher) {
        _biometricSetupState.value = BiometricSetupState.InProgress
        viewModelScope.launch {
            // If doFinal throws, the block returns null instead of crashing the coroutine.
            val encryptionResult = lockManager.withSessionKey { sessionKey ->
                try {
                    val encryptedBytes = successfulCipher.doFinal(sessionKey)
                    // The IV is read after encryption and stored with the ciphertext, because
                    // decryption needs the same IV.
                    val iv = successfulCipher.iv
                    // NO_WRAP Base64 keeps each value on a single line for storage; the third
                    // element is always true.
                    Triple(
                        Base64.encodeToString(encryptedBytes, Base64.NO_WRAP),
                        Base64.encodeToString(iv, Base64.NO_WRAP),
                        true
                    )
                } catch (e: Exception) {
                    null
                }
            }

            // Any null result ends in ENCRYPTION_FAILED, and nothing is written to LocalConfig.
            if (encryptionResult == null) {
                _biometricSetupState.value = BiometricSetupState.Error(BiometricSetupErrorType.ENCRYPTION_FAILED)
                return@launch
            }

            val (encryptedKey, iv, enabled) = encryptionResult


            // The key and IV are saved before the enabled flag, so the flag is set only after both
            // values are stored.
            localConfig.saveEncryptedKey(encryptedKey)
            localConfig.saveEncryptionIv(iv)
            localConfig.setBiometricEnabled(enabled)

            _biometricSetupState.value = BiometricSetupState.Success
        }
    }

    /**
     * Clears the flag first, then blanks the stored key and IV. biometricSetupState is left
     * unchanged.
     */
    fun onDisableBiometricClicked() {
        viewModelScope.launch {
            localConfig.setBiometricEnabled(false)
            localConfig.saveEncryptedKey("")
            localConfig.saveEncryptionIv("")
        }
    }

    /**
     * First step: on an unsupported device, or when the cipher cannot be created, the state
     * becomes an Error and no prompt is requested.
     */
    fun onEnableBiometricClicked() {
        if (!BiometricAuthManager.canAuthenticate(context)) {
            _biometricSetupState.value = BiometricSetupState.Error(BiometricSetupErrorType.DEVICE_NOT_SUPPORTED)
            return
        }

        try {
            val cipher = keyStoreManager.getEncryptCipher()
            // The caller should authenticate with this CryptoObject and pass its cipher to
            // onAuthenticationSucceeded.
            _biometricSetupState.value = BiometricSetupState.AwaitingAuthentication(BiometricPrompt.CryptoObject(cipher))
        } catch (e: Exception) {
            _biometricSetupState.value = BiometricSetupState.Error(BiometricSetupErrorType.CIPHER_PREPARATION_FAILED)
        }
    }

    /**
     * Opens the policy page with ACTION_VIEW; any exception is logged and otherwise ignored.
     */
    fun privacyPolicy(context: Context) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW, "https://privacy.example/".toUri()
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Sets the state back to Idle, the value the flow starts with.
     */
    fun resetBiometricSetupState() {
        _biometricSetupState.value = BiometricSetupState.Idle
    }
}
