/*
 * Stages of the import screen: Initial, FileSelected, InProgress, then Completed or Error with a
 * message.
 */
package com.gartevia.passwordmanager.presentation.importpassword

import android.net.Uri

sealed interface ImportStatus {
    data object Initial : ImportStatus
    data class FileSelected(val uri: Uri) : ImportStatus
    data object InProgress : ImportStatus
    data object Completed : ImportStatus
    data class Error(val message: String) : ImportStatus
}
