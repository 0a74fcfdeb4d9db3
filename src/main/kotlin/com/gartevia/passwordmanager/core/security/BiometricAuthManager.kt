/*
 * Wraps one BiometricPrompt bound to an activity: the constructor wires the caller's lambdas into
 * the prompt's callback, and showBiometricPrompt builds the prompt text and starts authentication
 * around a CryptoObject, so a success hands back the authorised cipher inside the result.
 */
package com.gartevia.passwordmanager.core.security

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Shows the system biometric prompt for a CryptoObject and reports a success or a terminal error.
 */
class BiometricAuthManager(
    activity: FragmentActivity,
    private val onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
    private val onError: (errorCode: Int, errString: CharSequence) -> Unit
) {
    companion object {
        /**
         * Strong biometrics only, the class that CryptoObject-bound authentication needs.
         */
        private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG

        fun canAuthenticate(context: Context): Boolean {
            // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled,
            // gives false.
            return BiometricManager.from(context).canAuthenticate(AUTHENTICATORS) ==
                BiometricManager.BIOMETRIC_SUCCESS
        }
    }

    /**
     * Callbacks run on the main thread through the main executor.
     */
    private val biometricPrompt = BiometricPrompt(
        activity,
        ContextCompat.getMainExecutor(activity),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess(result)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onError(errorCode, errString)
            }
        }
    )

    fun showBiometricPrompt(
        title: String,
        subtitle: String,
        negativeButtonText: String,
        cryptoObject: BiometricPrompt.CryptoObject
    ) {
        // A negative button text is mandatory here because device credentials are not among the
        // allowed authenticators; build would throw without it.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(AUTHENTICATORS)
            .build()
        biometricPrompt.authenticate(promptInfo, cryptoObject)
    }
}
