package com.gartevia.passwordmanager.data.database

import androidx.room.RoomDatabase

import com.gartevia.passwordmanager.data.database.dao.PasswordDao

/**
 * Room database over the password_entries, custom_fields and attachments tables.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun passwordDao(): PasswordDao
}
