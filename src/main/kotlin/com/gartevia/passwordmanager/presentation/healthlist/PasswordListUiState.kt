/*
 * Starts as loading with no entries until the first list arrives.
 */
package com.gartevia.passwordmanager.presentation.healthlist

import com.gartevia.passwordmanager.data.database.entity.FullEntry

data class PasswordListUiState(
    val isLoading: Boolean = true,
    val entries: List<FullEntry> = emptyList()
)
