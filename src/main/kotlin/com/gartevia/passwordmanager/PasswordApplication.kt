/*
 * Startup for the app: it turns on debug logging, loads the native sqlcipher library, starts an
 * async request for a TrustedTimeClient and registers a process-wide lifecycle observer. It also
 * gives Coil its default image loader from the Hilt graph. The trusted-time client is stored only
 * when its creation task succeeds, so anything reading trustedTimeClient must cope with null
 * before that or after a failure.
 */
package com.gartevia.passwordmanager

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.gartevia.passwordmanager.core.inject.ImageLoaderEntryPoint
import com.gartevia.passwordmanager.core.inject.TrustedTimeClientAccessor
import com.gartevia.passwordmanager.core.lifecycle.AppLifecycleObserver
import com.google.android.gms.time.TrustedTimeClient
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp(Application::class)
class PasswordApplication : Hilt_PasswordApplication(), ImageLoaderFactory {

    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var trustedTimeClientAccessor: TrustedTimeClientAccessor

    /**
     * Null until the creation task completes successfully, and stays null if it fails; only this
     * class can assign it.
     */
    var trustedTimeClient: TrustedTimeClient? = null
        private set

    override fun newImageLoader(): ImageLoader {
        // Coil calls this through ImageLoaderFactory, so the app-wide loader is taken from the
        // Hilt entry point rather than built here.
        return EntryPointAccessors.fromApplication(this, ImageLoaderEntryPoint::class.java).getImageLoader()
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        System.loadLibrary("sqlcipher")
        trustedTimeClientAccessor.createClient()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("TrustedTimeClient created")
                    trustedTimeClient = task.result
                    Timber.d("TrustedTimeClient time: ${trustedTimeClient?.computeCurrentUnixEpochMillis()}")
                } else {
                    Timber.e("Failed to create TrustedTimeClient")
                    task.exception?.let { Timber.e(it) }
                }
            }

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }
}
