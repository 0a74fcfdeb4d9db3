/*
 * Declares a Room database over the three entity classes at schema version 1, with no schema file
 * exported, and registers Converters for field types Room cannot store directly; Room generates
 * the concrete subclass.
 */
package com.gartevia.passwordmanager.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.database.entity.Attachment
import com.gartevia.passwordmanager.data.database.entity.Converters
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.PasswordEntry

/**
 * Room database over the password_entries, custom_fields and attachments tables.
 */
@Database(entities = [PasswordEntry::class, CustomField::class, Attachment::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room implements this accessor in the generated subclass; it is the only DAO declared here.
     */
    abstract fun passwordDao(): PasswordDao
}
