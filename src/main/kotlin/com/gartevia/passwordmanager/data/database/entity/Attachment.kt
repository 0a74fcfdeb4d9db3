/*
 * Room table of attachment rows, each tied to a password entry by entry_id and removed with it
 * through the cascading foreign key; createdAt is stored through Converters.
 */
package com.gartevia.passwordmanager.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "attachments",
    foreignKeys = [ForeignKey(
        entity = PasswordEntry::class,
        parentColumns = ["id"],
        childColumns = ["entry_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("entry_id")]
)
/**
 * The entry_id index lets the cascade delete and the FullEntry relation find rows without scanning
 * the table.
 */
data class Attachment(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "entry_id")
    val entryId: Long,
    /** Path of the encrypted file under files/attachments/. */
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "original_file_name")
    val originalFileName: String,
    @ColumnInfo(name = "mime_type")
    val mimeType: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Date
)
