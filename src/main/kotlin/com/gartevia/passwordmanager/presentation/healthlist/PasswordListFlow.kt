package com.gartevia.passwordmanager.presentation.healthlist

import com.gartevia.passwordmanager.data.database.entity.FullEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the list of entries to the ui state of the view model's category.
 */
class PasswordListFlow(
    private val source: Flow<List<FullEntry>>,
    private val viewModel: PasswordListViewModel
) : Flow<PasswordListUiState> {
    /**
     * Each collect starts its own source collection with a fresh collector, so every subscriber
     * triggers its own query and scoring.
     */
    override suspend fun collect(collector: FlowCollector<PasswordListUiState>) {
        source.collect(PasswordListFlowCollector(collector, viewModel))
    }
}
