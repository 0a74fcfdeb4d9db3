/*
 * Tracks the days left in a 30-day trial counted from the stored install time. checkTrialStatus
 * runs once at construction on a private IO scope and may be called again to refresh. It prefers
 * trusted time and falls back to the device clock, then publishes the count to remainingTrialDays,
 * from which isTrialExpired is derived.
 */
package com.gartevia.passwordmanager.domain

import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.inject.TrustedTimeClientAccessor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

@Singleton
class TrialManager @Inject constructor(
    private val localConfig: LocalConfig,
    private val trustedTimeClientAccessor: TrustedTimeClientAccessor
) {
    /**
     * Null until the first check has finished.
     */
    private val _remainingTrialDays = MutableStateFlow<Int?>(null)
    val remainingTrialDays: StateFlow<Int?> = _remainingTrialDays.asStateFlow()

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Null counts as not expired, so this reads false until a count of zero or less is published.
     */
    val isTrialExpired: StateFlow<Boolean> = remainingTrialDays
        .map { days -> days != null && days <= 0 }
        .stateIn(scope, SharingStarted.Eagerly, false)


    init {
        checkTrialStatus()
    }

    fun checkTrialStatus() {
        scope.launch {
            val installTime = localConfig.getInstallTime()

            // A missing or non-positive install time grants the full 30 days.
            if (installTime <= 0) {
                _remainingTrialDays.value = 30
                return@launch
            }

            try {
                val trustedTimeClient = trustedTimeClientAccessor.createClient().await()
                val trustedTime = trustedTimeClient.computeCurrentUnixEpochMillis()

                Timber.d("TrustedTimeClient time: $trustedTime")
                // When trusted time is null, the device clock is used instead.
                val currentTime = trustedTime ?: System.currentTimeMillis()
                val timeDiff = currentTime - installTime
                // toDays truncates, so 45 hours gives 1 day and 29 remain, while a clock two days
                // before install gives 32.
                val daysPassed = TimeUnit.MILLISECONDS.toDays(timeDiff)
                // Clamped so any span past 30 days reports 0 rather than a negative count.
                _remainingTrialDays.value = (30 - daysPassed).coerceAtLeast(0).toInt()

            } catch (e: Exception) {
                // Any exception from creating the client or reading its time lands here and falls
                // back to the device clock.
                Timber.e(e, "Failed to get trusted time for trial check.")
                // Fallback to less secure check if trusted time fails
                val timeDiff = System.currentTimeMillis() - installTime
                val daysPassed = TimeUnit.MILLISECONDS.toDays(timeDiff)
                _remainingTrialDays.value = (30 - daysPassed).coerceAtLeast(0).toInt()
            }
        }
    }
}
