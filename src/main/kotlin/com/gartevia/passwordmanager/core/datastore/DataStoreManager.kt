/*
 * Wraps a single preferences DataStore stored in a file named settings, reading each key as a flow
 * with a fallback and writing one key per edit; callers reach it only through getInstance, which
 * ties the shared instance to the application context.
 */
package com.gartevia.passwordmanager.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One preferences DataStore per application context, holding the app's local settings.
 */
class DataStoreManager private constructor(private val context: Context) {

    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { context.preferencesDataStoreFile(DATA_STORE_NAME) }
    )

    companion object {
        private const val DATA_STORE_NAME = "settings"

        @Volatile
        private var instance: DataStoreManager? = null

        // Always swaps in the application context, and reuses the existing instance only when it
        // holds that very context object; otherwise it builds a new one and stores it.
        fun getInstance(context: Context): DataStoreManager {
            val appContext = context.applicationContext
            return synchronized(this) {
                instance?.takeIf { it.context === appContext }
                    ?: DataStoreManager(appContext).also { instance = it }
            }
        }
    }

    fun <T> readDataFlow(key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        // Emits again on every change to the store; a key that is absent yields defaultValue.
        return dataStore.data.map { preferences -> preferences[key] ?: defaultValue }
    }

    suspend fun <T> saveData(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences -> preferences[key] = value }
    }
}
