/*
 * Filters stored entries by the current query and exposes the outcome as one observable UI state.
 * The query and searching flag, written only by onSearchQueryChanged, combine with the DAO's entry
 * stream so that any change recomputes the results.
 */
package com.gartevia.passwordmanager.presentation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartevia.passwordmanager.data.database.dao.PasswordDao

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val passwordDao: PasswordDao
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    private val _isSearching = MutableStateFlow(false)

    /**
     * Kept collected while the state has subscribers and for five seconds after the last one
     * leaves.
     */
    private val allEntries = passwordDao.getAllEntriesSortedByTitle()

    // UiState is a combination of its inputs
    val uiState: StateFlow<SearchUiState> = combine(
        _searchQuery,
        allEntries,
        _isSearching // Pass this through
    ) { query, entries, isSearching ->
        val results = if (query.isBlank()) {
            // A blank or whitespace-only query yields no results instead of matching every entry.
            emptyList()
        } else {
            // Case-insensitive match on the title or any unprotected field value; protected field
            // values are never searched.
            entries.filter { fullEntry ->
                fullEntry.entry.title.lowercase().contains(query.lowercase()) ||
                        fullEntry.fields.any { field ->
                            !field.isProtected && field.value.lowercase().contains(query.lowercase())
                        }
            }
        }

        // Return the single UiState object
        SearchUiState(
            searchQuery = query,
            searchResults = results,
            isSearching = isSearching
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SearchUiState() // Initialize with the empty default state
    )

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        // Derived from the query: "  " gives false, "ab" gives true.
        _isSearching.value = query.isNotBlank()
    }
}
