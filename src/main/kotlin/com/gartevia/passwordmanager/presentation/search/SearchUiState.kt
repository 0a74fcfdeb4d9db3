/*
 * One snapshot of the search screen; defaults mean blank query, no results, not searching.
 */
package com.gartevia.passwordmanager.presentation.search

import com.gartevia.passwordmanager.data.database.entity.FullEntry

data class SearchUiState(
    val searchQuery: String = "",
    val searchResults: List<FullEntry> = emptyList(),
    val isSearching: Boolean = false
)
