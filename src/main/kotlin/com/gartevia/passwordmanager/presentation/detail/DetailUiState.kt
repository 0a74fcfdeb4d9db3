/*
 * Holds the detail screen's state: a loading flag and an optional entry.
 */
package com.gartevia.passwordmanager.presentation.detail

import com.gartevia.passwordmanager.data.database.entity.FullEntry

/**
 * Defaults to loading with no entry.
 */
data class DetailUiState(
    val isLoading: Boolean = true,
    val entry: FullEntry? = null
)
