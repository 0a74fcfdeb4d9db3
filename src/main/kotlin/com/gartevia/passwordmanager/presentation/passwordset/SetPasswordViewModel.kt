/*
 * Holds the two inputs of the set-password screen as Compose state, checks them, and stores the
 * new master password. The screen writes through updatePassword and updateConfirmPassword and uses
 * isPasswordValid to decide whether saving is allowed. It then calls saveMasterPassword, which
 * derives a key, persists only its salt and verifier, and hands the key to LockManager.
 */
package com.gartevia.passwordmanager.presentation.passwordset

import android.util.Base64
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SetPasswordViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val lockManager: LockManager
) : ViewModel() {

    /**
     * Compose state, so the screen recomposes when it reads .value and the text changes.
     */
    private val _password = mutableStateOf("")
    /**
     * The public views are read-only State, so the screen can change the text only through the
     * update methods.
     */
    val password: State<String> = _password

    private val _confirmPassword = mutableStateOf("")
    val confirmPassword: State<String> = _confirmPassword

    fun updatePassword(input: String) {
        _password.value = input
    }

    fun updateConfirmPassword(input: String) {
        _confirmPassword.value = input
    }

    /**
     * Valid when the password is not blank (the lock screen rejects a blank one) and the
     * confirmation matches it.
     */
    fun isPasswordValid(): Boolean {
        return _password.value.isNotBlank() && _password.value == _confirmPassword.value
    }

    /**
     * Stores a random salt and the Base64 (NO_WRAP) SHA-256 verifier of the PBKDF2 key, derived
     * with the same settings the lock screen and restore use, then unlocks with that key and turns
     * the first-launch flag off.
     */
    fun saveMasterPassword(password: String) {
        viewModelScope.launch {
            // The 16 random bytes become a 24-character Base64 string. 65536 iterations at 256
            // bits give a 32-byte key, and its 32-byte SHA-256 digest is stored as 44 Base64
            // characters.
            val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val spec = PBEKeySpec(password.toCharArray(), salt, 65536, 256)
            val derivedKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
            val verifier = MessageDigest.getInstance("SHA-256").digest(derivedKey)

            localConfig.saveSalt(Base64.encodeToString(salt, Base64.NO_WRAP))
            localConfig.savePasswordVerifier(Base64.encodeToString(verifier, Base64.NO_WRAP))

            // The derived key goes to LockManager and the password itself is not stored here; the
            // first-launch flag is cleared only after the salt and verifier are saved.
            lockManager.unlock(derivedKey)
            localConfig.setFirstLaunch(false)
        }
    }
}
