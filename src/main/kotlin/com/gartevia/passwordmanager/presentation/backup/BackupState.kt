/*
 * Models the stages of a backup or restore: idle, running, finished with a success message, or
 * failed with an error code and an optional cause.
 */
package com.gartevia.passwordmanager.presentation.backup

sealed class BackupState {
    object Idle : BackupState()
    object InProgress : BackupState()
    data class Success(val message: BackupSuccessMessage) : BackupState()
    data class Error(
        val message: BackupErrorMessage,
        val cause: Throwable? = null
    ) : BackupState()
}
