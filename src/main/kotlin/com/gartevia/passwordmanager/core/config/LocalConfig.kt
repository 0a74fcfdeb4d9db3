/*
 * Singleton store for a handful of app settings and key-material strings, kept as DataStore
 * preferences through DataStoreManager. Each value has a save method and a read. Most reads take
 * one value from the flow, while the first-launch and biometric flags are exposed as live flows.
 */
package com.gartevia.passwordmanager.core.config

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.gartevia.passwordmanager.core.datastore.DataStoreManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

@Singleton
class LocalConfig @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Taken from DataStoreManager's own getInstance rather than injected.
     */
    private val dataStoreManager = DataStoreManager.getInstance(context)

    companion object {
        // These names are the on-disk identifiers, so renaming one leaves values saved earlier
        // under the old name unread.
        private val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
        private val SALT = stringPreferencesKey("salt")
        private val PASSWORD_VERIFIER = stringPreferencesKey("password_verifier")
        private val BIOMETRIC_ENABLED = booleanPreferencesKey("biometric_enabled")
        private val ENCRYPTED_KEY = stringPreferencesKey("encrypted_key")
        private val ENCRYPTION_IV = stringPreferencesKey("encryption_iv")
        private val INSTALL_TIME = longPreferencesKey("install_time")
    }

    /**
     * Defaults to true while the key has never been written, so a fresh install reads as first
     * launch until setFirstLaunch(false) is saved.
     */
    val isFirstLaunchFlow: Flow<Boolean> = dataStoreManager.readDataFlow(IS_FIRST_LAUNCH, true)

    suspend fun setFirstLaunch(isFirst: Boolean) {
        dataStoreManager.saveData(IS_FIRST_LAUNCH, isFirst)

    }

    suspend fun saveSalt(salt: String) {
        dataStoreManager.saveData(SALT, salt)
    }

    suspend fun getSalt(): String? {
        // Reads the current value once, and a missing salt comes back as "" rather than null. The
        // same holds for the other string getters.
        return dataStoreManager.readDataFlow(SALT, "").firstOrNull()
    }

    suspend fun savePasswordVerifier(verifier: String) {
        dataStoreManager.saveData(PASSWORD_VERIFIER, verifier)
    }

    suspend fun getPasswordVerifier(): String? {
        return dataStoreManager.readDataFlow(PASSWORD_VERIFIER, "").firstOrNull()
    }

    suspend fun setBiometricEnabled(enabled: Boolean) {
        dataStoreManager.saveData(BIOMETRIC_ENABLED, enabled)
    }

    fun isBiometricEnabled(): Flow<Boolean> {
        // Returns a live flow that re-emits on every change, false until set.
        return dataStoreManager.readDataFlow(BIOMETRIC_ENABLED, false)
    }

    suspend fun saveEncryptedKey(encryptedKey: String) {
        dataStoreManager.saveData(ENCRYPTED_KEY, encryptedKey)
    }

    suspend fun getEncryptedKey(): String? {
        return dataStoreManager.readDataFlow(ENCRYPTED_KEY, "").firstOrNull()
    }

    suspend fun saveEncryptionIv(iv: String) {
        dataStoreManager.saveData(ENCRYPTION_IV, iv)
    }

    suspend fun getEncryptionIv(): String? {
        return dataStoreManager.readDataFlow(ENCRYPTION_IV, "").firstOrNull()
    }

    suspend fun setInstallTime(time: Long) {
        dataStoreManager.saveData(INSTALL_TIME, time)
    }

    suspend fun getInstallTime(): Long {
        // Gives 0L until setInstallTime has been called.
        return dataStoreManager.readDataFlow(INSTALL_TIME, 0L).firstOrNull() ?: 0L
    }
}
