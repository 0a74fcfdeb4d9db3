package com.gartevia.passwordmanager.usecase

import android.content.Context
import com.google.android.gms.time.TrustedTime
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.usecase.billing.InitBillingUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A class that initializes the app.
 *
 * @property initBillingUseCase The use case for initializing billing.
 * @property localConfig The local config.
 */
class InitAppUseCase @Inject constructor(
    private val initBillingUseCase: InitBillingUseCase,
    private val localConfig: LocalConfig,
    @ApplicationContext private val context: Context,
) {
    /**
     * Work launched here is never cancelled by this class, so it runs apart from any caller's
     * lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Gets the current time from the trusted time client.
     *
     * @return The current time in milliseconds, or null if the request failed.
     */
    private suspend fun getTime(): Long? = suspendCancellableCoroutine { continuation ->
        TrustedTime.createClient(context).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                continuation.resume(task.result.computeCurrentUnixEpochMillis())
            } else {
                // A failed request resumes with null instead of throwing, so the caller can fall
                // back to the device clock.
                continuation.resume(null)
            }
        }
    }

    /**
     * Sets the install time to the current time.
     *
     * If the install time has already been set, this method does nothing.
     */
    private fun setInstallTime() {
        scope.launch {
            val installTime = localConfig.getInstallTime()
            // Zero means no install time is stored. Any other value is kept, so a recorded time is
            // never overwritten here.
            if (installTime != 0L) {
                return@launch
            }
            val currentTimeMillis = getTime() ?: System.currentTimeMillis()
            localConfig.setInstallTime(currentTimeMillis)
        }
    }

    /**
     * Initializes the app.
     *
     * This method initializes billing and sets the install time to the current time if it has not
     * already been set.
     */
    fun init() {
        initBillingUseCase.init()
        // Install time is recorded asynchronously, so init returns before it is stored.
        setInstallTime()
    }
}
