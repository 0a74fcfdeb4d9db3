/*
 * Choices for ordering entries, by title or by date.
 */
package com.gartevia.passwordmanager.domain

enum class SortOrder {
    BY_TITLE,
    BY_DATE
}
