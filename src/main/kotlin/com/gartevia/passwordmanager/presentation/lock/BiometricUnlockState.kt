/*
 * Fixed set of lock-screen biometric states; each is a stateless singleton, so a when over them
 * needs no else branch.
 */
package com.gartevia.passwordmanager.presentation.lock

/**
 * Where biometric unlock stands on the lock screen.
 */
sealed class BiometricUnlockState {
    object Idle : BiometricUnlockState()
    object NotAvailable : BiometricUnlockState()
    object AwaitingManualTrigger : BiometricUnlockState()
    object RequestingAutoTrigger : BiometricUnlockState()
    object Error : BiometricUnlockState()
}
