/*
 * Outcome states of an unlock attempt, shown by the lock screen.
 */
package com.gartevia.passwordmanager.presentation.lock

sealed class UnlockUiState {
    object Idle : UnlockUiState()
    object Loading : UnlockUiState()
    object Success : UnlockUiState()
    object Error : UnlockUiState()
}
