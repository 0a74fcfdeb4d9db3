package com.gartevia.passwordmanager.presentation.home

import com.gartevia.passwordmanager.data.database.entity.FullEntry

/**
 * The home screen is Loading until entries arrive, then Success with the entries and the total
 * count.
 */
sealed interface HomeUiState {

    /**
     * The entries haven't loaded yet.
     */
    object Loading : HomeUiState

    /**
     * The entries have been loaded.
     *
     * @param entries - the loaded entries.
     * @param totalEntryCount - the total number of entries.
     */
    data class Success(
        val entries: List<FullEntry>,
        val totalEntryCount: Int
    ) : HomeUiState
}
