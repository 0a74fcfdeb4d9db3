package com.gartevia.passwordmanager.core.lockmanager

import android.content.Context
import com.gartevia.passwordmanager.core.security.FileCryptoManager
import com.gartevia.passwordmanager.data.database.DatabaseProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Centralised way to know if the app should be in a "unlocked" state or not, and check the session
 * key to access database and the file cryptography manager, restricting access to sensitive data to
 * the point when the user is authenticated
 */

@Singleton
class LockManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val databaseProvider: DatabaseProvider,
    private val fileCryptoManager: FileCryptoManager,
) {

    /**
     * A private field to store the session encryption/decryption key, of which is set after unlocking and cleared and reset to null after locking
     */
    private var sessionKey: ByteArray? = null

    /**
     * Starts locked; only unlock() sets this to false.
     */
    private val _isLocked = MutableStateFlow(true)
    val isLocked: StateFlow<Boolean> = _isLocked.asStateFlow()

    companion object {
        /**
         * Hilt entry point for obtaining the instance from classes not managed by Hilt
         */
        @EntryPoint
        @InstallIn(SingletonComponent::class)
        interface LockManagerEntryPoint {
            fun getLockManager(): LockManager
        }

        // Any Context works; it resolves through the application context to the same singleton
        // Hilt injects.
        fun getInstance(context: Context): LockManager {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(
                context.applicationContext,
                LockManagerEntryPoint::class.java
            )
            return hiltEntryPoint.getLockManager()
        }
    }

    /**
     * Order: wipe and drop the key, close the database and file crypto, then publish locked.
     */
    fun lock() {
        // Clear sensitive state
        sessionKey?.fill(0) // Wipe from memory
        sessionKey = null

        // Close resources/connections
        databaseProvider.close()
        fileCryptoManager.clear()

        _isLocked.value = true
    }

    /**
     * Marks the app as unlocked and initialises the database and file encryption with the given key.
     *
     * @param key key used by the DatabaseProvider and FileCryptoManager to access the encrypted
     * data.
     */
    fun unlock(key: ByteArray) {
        sessionKey = key
        databaseProvider.initialize(context, key)
        fileCryptoManager.initialize(key)
        // Published after the initialize calls, so collectors see false only once the database and
        // file crypto are set up; if either throws, the app stays locked.
        _isLocked.value = false
    }

    /**
     * Returns a result from an action with the session Key returns nothing when locked.
     */
    fun <T> withSessionKey(action: (ByteArray) -> T): T? {
        // Returns null when locked or when no key is held; the action receives the live key array,
        // not a copy.
        return if (!isLocked.value) {
            sessionKey?.let { action(it) }
        } else {
            null
        }
    }
}
