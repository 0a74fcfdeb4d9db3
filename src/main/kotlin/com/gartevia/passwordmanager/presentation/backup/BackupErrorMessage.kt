/*
 * Lists the failure kinds a backup or restore can report; BackupState.Error carries one of them.
 */
package com.gartevia.passwordmanager.presentation.backup

enum class BackupErrorMessage {
    BACKUP_FAILED,
    RESTORE_FAILED,
    INVALID_PASSWORD,
    SALT_OR_VERIFIER_NOT_FOUND,
    DB_FILE_NOT_FOUND_IN_BACKUP,
    METADATA_FILE_NOT_FOUND_IN_BACKUP
}
