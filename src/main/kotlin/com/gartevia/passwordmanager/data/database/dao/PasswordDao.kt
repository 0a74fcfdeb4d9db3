/*
 * Room DAO over entries and their child rows: observed queries return flows of FullEntry that
 * re-emit whenever the tables change, and the two open transactions write an entry together with
 * its fields and attachments so readers never see them half-saved.
 */
package com.gartevia.passwordmanager.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.gartevia.passwordmanager.data.database.entity.Attachment
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.data.database.entity.PasswordEntry
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PasswordDao {

    /**
     * Transaction is needed because the relations load fields and attachments in extra queries
     * that must match the parent rows.
     */
    @Transaction
    @Query("SELECT * FROM password_entries ORDER BY updated_at DESC")
    abstract fun getAllEntriesSortedByDate(): Flow<List<FullEntry>>

    /**
     * NOCASE puts apple before Banana; plain ordering would sort every capital first.
     */
    @Transaction
    @Query("SELECT * FROM password_entries ORDER BY title COLLATE NOCASE ASC")
    abstract fun getAllEntriesSortedByTitle(): Flow<List<FullEntry>>

    /**
     * Emits null when no row has the id, for example after the entry has been deleted.
     */
    @Transaction
    @Query("SELECT * FROM password_entries WHERE id = :id")
    abstract fun getEntryWithFieldsById(id: Long): Flow<FullEntry?>

    @Query("SELECT COUNT(*) FROM password_entries")
    abstract fun getEntriesCount(): Flow<Int>

    /** Fields and attachments of these entries go with them (ON DELETE CASCADE). */
    @Query("DELETE FROM password_entries WHERE id IN (:ids)")
    abstract suspend fun deleteEntriesByIds(ids: List<Long>)

    @Update
    abstract suspend fun updateEntry(entry: PasswordEntry)

    /**
     * Returns the new row id; an id of 0 lets Room assign one.
     */
    @Insert
    abstract suspend fun insertEntry(entry: PasswordEntry): Long

    @Insert
    abstract suspend fun insertFields(fields: List<CustomField>)

    @Insert
    abstract suspend fun insertAttachments(attachments: List<Attachment>)

    @Query("DELETE FROM custom_fields WHERE entry_id = :entryId")
    abstract suspend fun deleteFieldsByEntryId(entryId: Long)

    @Query("DELETE FROM attachments WHERE entry_id = :entryId")
    abstract suspend fun deleteAttachmentsByEntryId(entryId: Long)

    /** Inserts the entry, then its fields and attachments under the entry's new id. */
    @Transaction
    open suspend fun insertFullEntry(entry: PasswordEntry, fields: List<CustomField>, attachments: List<Attachment>) {
        val entryId = insertEntry(entry)
        // copy overwrites whatever entryId the caller set with the id just assigned.
        insertFields(fields.map { it.copy(entryId = entryId) })
        insertAttachments(attachments.map { it.copy(entryId = entryId) })
    }

    /** Updates the entry and replaces all of its fields and attachments with the given ones. */
    @Transaction
    open suspend fun updateFullEntry(entry: PasswordEntry, fields: List<CustomField>, attachments: List<Attachment>) {
        updateEntry(entry)
        deleteFieldsByEntryId(entry.id)
        deleteAttachmentsByEntryId(entry.id)
        // The old rows were deleted first, so a field reinserted with its old id keeps it, while
        // an id of 0 gets a new one.
        insertFields(fields.map { it.copy(entryId = entry.id) })
        insertAttachments(attachments.map { it.copy(entryId = entry.id) })
    }
}
