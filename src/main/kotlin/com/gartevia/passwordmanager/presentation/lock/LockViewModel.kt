/*
 * Unlocks the vault by password or by biometric prompt and publishes the results as state flows
 * for the lock screen. The password path derives a key with PBKDF2, checks its SHA-256 hash
 * against the stored verifier, then hands the key to lockManager. The biometric path runs in this
 * order: prepareBiometricUnlock caches the stored IV, createCryptoObject builds a decrypt cipher
 * from it, and onBiometricAuthenticationSucceeded decrypts the stored key with the authenticated
 * cipher. Each success calls resetBiometricState.
 */
package com.gartevia.passwordmanager.presentation.lock

import android.content.Context
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import com.gartevia.passwordmanager.core.security.BiometricAuthManager
import com.gartevia.passwordmanager.core.security.KeyStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class LockViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localConfig: LocalConfig,
    private val lockManager: LockManager,
    private val keyStoreManager: KeyStoreManager
) : ViewModel() {

    /**
     * Set only by prepareBiometricUnlock and read by createCryptoObject, so the cipher cannot be
     * built before preparation succeeds.
     */
    private var cachedIvString: String? = null
    /**
     * Limits the automatic prompt to one per preparation cycle until resetBiometricState clears
     * it.
     */
    private var hasAttemptedAutoPrompt = false

    private val _uiState = MutableStateFlow<UnlockUiState>(UnlockUiState.Idle)
    val uiState: StateFlow<UnlockUiState> = _uiState.asStateFlow()

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    private val _biometricUnlockState = MutableStateFlow<BiometricUnlockState>(BiometricUnlockState.Idle)
    val biometricUnlockState: StateFlow<BiometricUnlockState> = _biometricUnlockState.asStateFlow()

    private val _isBioMetricEnabled = MutableStateFlow(false)
    val isBioMetricEnabled: StateFlow<Boolean> = _isBioMetricEnabled.asStateFlow()

    fun onPasswordChanged(newPassword: String) {
        _password.value = newPassword
        // Typing again clears an earlier failure while the user corrects the password.
        if (_uiState.value is UnlockUiState.Error) {
            _uiState.value = UnlockUiState.Idle
        }
    }

    fun onAutoPromptHandled() {
        // Only a pending auto-trigger is consumed, so the UI does not act on it twice, and other
        // states stay as they are.
        if (_biometricUnlockState.value is BiometricUnlockState.RequestingAutoTrigger) {
            _biometricUnlockState.value = BiometricUnlockState.AwaitingManualTrigger
        }
    }

    fun unlockWithPassword() {
        val currentPassword = _password.value
        // Blank input fails at once, without reading storage or deriving a key.
        if (currentPassword.isBlank()) {
            _uiState.value = UnlockUiState.Error
            return
        }
        _uiState.value = UnlockUiState.Loading

        viewModelScope.launch {
            val saltBase64 = localConfig.getSalt()
            val verifierBase64 = localConfig.getPasswordVerifier()

            // Without a stored salt and verifier there is nothing to compare, so this is reported
            // like a wrong password.
            if (saltBase64.isNullOrBlank() || verifierBase64.isNullOrBlank()) {
                _uiState.value = UnlockUiState.Error
                return@launch
            }

            try {
                val salt = Base64.decode(saltBase64, Base64.NO_WRAP)
                // 65536 iterations and a 256-bit key; the same password and salt reproduce the
                // bytes behind the stored verifier.
                val spec = PBEKeySpec(currentPassword.toCharArray(), salt, 65536, 256)
                val derivedKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
                
                val sha256 = MessageDigest.getInstance("SHA-256")
                // The verifier holds a hash of the key, not the key, and matching hashes still
                // confirm the password.
                val hashedDerivedKey = sha256.digest(derivedKey)
                val storedVerifier = Base64.decode(verifierBase64, Base64.NO_WRAP)

                // MessageDigest.isEqual takes the same time wherever the arrays differ.
                val isPasswordCorrect = MessageDigest.isEqual(hashedDerivedKey, storedVerifier)

                if (isPasswordCorrect) {
                    // lockManager receives the derived key itself, not its hash.
                    lockManager.unlock(derivedKey)
                    _uiState.value = UnlockUiState.Success
                    resetBiometricState()
                } else {
                    _uiState.value = UnlockUiState.Error
                }
            } catch (e: Exception) {
                // Bad Base64 or an unavailable algorithm shows the same Error as a wrong password.
                _uiState.value = UnlockUiState.Error
            }
        }
    }

    fun prepareBiometricUnlock() {
        viewModelScope.launch {
            // Both the device check and the in-app setting must pass, and otherwise the biometric
            // option is hidden.
            if (!BiometricAuthManager.canAuthenticate(context)) {
                _biometricUnlockState.value = BiometricUnlockState.NotAvailable
                _isBioMetricEnabled.value = false
                return@launch
            }

            val isBioEnabledInApp = localConfig.isBiometricEnabled().first()
            if (!isBioEnabledInApp) {
                _biometricUnlockState.value = BiometricUnlockState.NotAvailable
                _isBioMetricEnabled.value = false
                return@launch
            }

            val ivString = localConfig.getEncryptionIv()
            val keyBase64 = localConfig.getEncryptedKey()
            // isBioMetricEnabled is left unchanged here, and only the biometric state becomes
            // Error.
            if (ivString.isNullOrBlank() || keyBase64.isNullOrBlank()) {
                _biometricUnlockState.value = BiometricUnlockState.Error
                return@launch
            }

            cachedIvString = ivString
            _isBioMetricEnabled.value = true

            // The first preparation requests an automatic prompt, and later calls wait for a
            // manual trigger.
            if (!hasAttemptedAutoPrompt) {
                hasAttemptedAutoPrompt = true
                _biometricUnlockState.value = BiometricUnlockState.RequestingAutoTrigger
            } else {
                _biometricUnlockState.value = BiometricUnlockState.AwaitingManualTrigger
            }
        }
    }

    fun resetBiometricState() {
        _biometricUnlockState.value = BiometricUnlockState.Idle
        cachedIvString = null
        hasAttemptedAutoPrompt = false
        // Clears the typed password too, so the lock screen starts out empty.
        _password.value = ""
    }

    fun createCryptoObject(): BiometricPrompt.CryptoObject? {
        val ivStr = cachedIvString
        // Before preparation or after a reset there is no IV, so this returns null and flags
        // Error.
        if (ivStr.isNullOrBlank()) {
            _biometricUnlockState.value = BiometricUnlockState.Error
            return null
        }
        return try {
            val iv = Base64.decode(ivStr, Base64.NO_WRAP)
            val cipher = keyStoreManager.getDecryptCipher(iv)
            // The prompt hands this same cipher back to onBiometricAuthenticationSucceeded.
            BiometricPrompt.CryptoObject(cipher)
        } catch (e: Exception) {
            _biometricUnlockState.value = BiometricUnlockState.Error
            null
        }
    }

    fun onBiometricAuthenticationSucceeded(successfulCipher: Cipher) {
        viewModelScope.launch {
            try {
                val keyBase64 = localConfig.getEncryptedKey()
                // The key is read again here, and if it is missing, !! throws and the catch
                // reports Error.
                val encryptedKey = Base64.decode(keyBase64!!, Base64.NO_WRAP)
                val decryptedKey = successfulCipher.doFinal(encryptedKey)
                
                lockManager.unlock(decryptedKey)
                _uiState.value = UnlockUiState.Success
                resetBiometricState()
            } catch (e: Exception) {
                _uiState.value = UnlockUiState.Error
                // Returning to a manual trigger lets the user retry the prompt.
                _biometricUnlockState.value = BiometricUnlockState.AwaitingManualTrigger
            }
        }
    }
}
