/*
 * Tells which operation finished; BackupState.Success carries one of these values.
 */
package com.gartevia.passwordmanager.presentation.backup

enum class BackupSuccessMessage {
    BACKUP_COMPLETE,
    RESTORE_COMPLETE
}
