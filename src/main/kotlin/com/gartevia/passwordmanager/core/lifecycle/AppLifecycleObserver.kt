/*
 * Locks the app once it has stayed in the background for over a minute. onStop stamps the time
 * only while unlocked. The next onStart compares the elapsed time against the limit, locks if it
 * was exceeded, and always clears the stamp.
 */
package com.gartevia.passwordmanager.core.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AppLifecycleObserver @Inject constructor(
    private val lockManager: LockManager
) : DefaultLifecycleObserver {

    /**
     * Zero means no pending stamp; otherwise it holds the wall-clock time onStop recorded.
     */
    private var backgroundTimestamp: Long = 0L

    companion object {
        private const val LOCK_TIMEOUT_MS = 60_000
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Timber.d("AppLifecycleObserver.onStart")
        if (backgroundTimestamp > 0L && !lockManager.isLocked.value) {
            val elapsedTime = System.currentTimeMillis() - backgroundTimestamp
            Timber.d("AppLifecycleObserver.onStart: elapsedTime = $elapsedTime")
            // Example: stopped at 1,000 ms and restarted at 62,000 ms gives 61,000 > 60,000, so it
            // locks; exactly 60,000 does not.
            if (elapsedTime > LOCK_TIMEOUT_MS) {
                Timber.d("AppLifecycleObserver.onStart: locking due to inactivity")
                lockManager.lock()
            }
        }
        backgroundTimestamp = 0L
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Timber.d("AppLifecycleObserver.onStop")
        if (!lockManager.isLocked.value) {
            backgroundTimestamp = System.currentTimeMillis()
            Timber.d("AppLifecycleObserver.onStop: backgroundTimestamp = $backgroundTimestamp")
        }
    }
}
