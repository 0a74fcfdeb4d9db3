/*
 * Renaming a constant makes rows saved under the old name fail to load.
 */
package com.gartevia.passwordmanager.data.database.entity

/**
 * Category of an entry; stored in password_entries.type by name.
 */
enum class EntryType {
    LOGIN,
    PAYMENT_CARD,
    IDENTIFICATION,
    WIFI,
    OTHERS
}
