package com.gartevia.passwordmanager.data.database.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * An entry with its custom fields and attachments.
 */
data class FullEntry(
    @Embedded
    val entry: PasswordEntry,
    @Relation(parentColumn = "id", entityColumn = "entry_id")
    val fields: List<CustomField>,
    @Relation(parentColumn = "id", entityColumn = "entry_id")
    val attachments: List<Attachment>
)
