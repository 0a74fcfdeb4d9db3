/*
 * Describes one file attached to an entry on the edit screen.
 */
package com.gartevia.passwordmanager.presentation.edit

import android.net.Uri
import java.util.UUID

/**
 * id defaults to a new random UUID string, and dbId defaults to null.
 */
data class UiAttachment(
    val id: String = UUID.randomUUID().toString(),
    val dbId: Long? = null,
    val uri: Uri,
    val fileName: String,
    val fileSize: Long
)
