/*
 * Only PASSWORD fields get a copy button on the detail screen.
 */
package com.gartevia.passwordmanager.data.database.entity

/**
 * Kind of value a custom field holds; stored in custom_fields.type by name.
 */
enum class FieldType {
    TEXT,
    PASSWORD,
    URL,
    NUMBER,
    DATE
}
