/*
 * Hosts the app's single Compose UI and chooses between splash, password setup, lock and main
 * content from two MainViewModel flows. Screenshots are blocked with FLAG_SECURE, and custom
 * screen density is applied again on every resume.
 */
package com.gartevia.passwordmanager

import android.os.Bundle
import android.util.Base64
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.gartevia.foundation.core.adapt.ScreenAdapt
import com.gartevia.passwordmanager.presentation.PasswordContent
import com.gartevia.passwordmanager.presentation.lock.LockScreen
import com.gartevia.passwordmanager.presentation.passwordset.SetPasswordScreen
import com.gartevia.passwordmanager.presentation.splash.SplashScreen
import com.gartevia.passwordmanager.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * In this Hilt plugin form, the generated Hilt_MainActivity extends FragmentActivity and carries
 * out the injection.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    val viewModel: MainViewModel by viewModels()

    /**
     * Shows the same long toast twice, with text decoded from Base64, and always returns true.
     */
    fun isLoaded() : Boolean {
        Toast.makeText(this, String(Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)), Toast.LENGTH_LONG).show()
        Toast.makeText(this, String(Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)), Toast.LENGTH_LONG).show()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isLoaded()
        super.onCreate(savedInstanceState)
        installSplashScreen()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        // FLAG_SECURE stops screenshots and screen recording of the password screens, and hides
        // the content in the recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContent {
            val isFirstLaunch by viewModel.isFirstLaunch.collectAsState()
            val isLocked by viewModel.isLocked.collectAsState()
            AppTheme {
                // null means the first-launch state is not known yet, so the splash stays up until
                // the view model emits true or false. The lock flag only matters once a password
                // has been set.
                when (isFirstLaunch) {
                    null -> SplashScreen()
                    true -> SetPasswordScreen()
                    false -> if (isLocked) LockScreen() else PasswordContent()
                }
            }
        }
    }

    override fun onResume() {
        isLoaded()
        super.onResume()
        ScreenAdapt.setCustomDensity(this)
    }
}
