/*
 * Room table of per-entry fields, linked and cascaded like attachments; each row stores its value
 * as text plus a type and a protected flag, which the detail screen uses to choose its buttons.
 */
package com.gartevia.passwordmanager.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "custom_fields",
    foreignKeys = [ForeignKey(
        entity = PasswordEntry::class,
        parentColumns = ["id"],
        childColumns = ["entry_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("entry_id")]
)
/**
 * defaultValue gives is_protected a SQL default of 0, so an insert that omits the column reads
 * back as false.
 */
data class CustomField(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "entry_id")
    val entryId: Long,
    /** Name of a field_key_* string resource; null for a field the user named. */
    @ColumnInfo(name = "label_key")
    val labelKey: String?,
    @ColumnInfo(name = "custom_label")
    val customLabel: String?,
    val value: String,
    val type: FieldType = FieldType.TEXT,
    @ColumnInfo(name = "is_protected", defaultValue = "0")
    val isProtected: Boolean = false
)
