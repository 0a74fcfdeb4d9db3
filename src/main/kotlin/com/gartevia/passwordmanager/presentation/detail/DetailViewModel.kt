/*
 * Holds the state for a screen that shows one stored password entry, chosen by an id from the
 * navigation arguments. The init block reads that id and, if it is present and not -1, starts a
 * coroutine that waits briefly and then collects the entry with its fields from the DAO, writing
 * each emission into uiState. Otherwise it ends loading with a null entry. The delete and favorite
 * actions read the entry currently held in uiState, so they do nothing until an entry has arrived.
 * A separate flag tracks whether the delete confirmation is shown.
 */
package com.gartevia.passwordmanager.presentation.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.domain.TrialManager
import com.gartevia.passwordmanager.presentation.detail.nav.ID_ARG
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val passwordDao: PasswordDao,
    savedStateHandle: SavedStateHandle,
    private val trialManager: TrialManager,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig,
) : ViewModel() {

    private val _uiState = MutableStateFlow(DetailUiState())
    val uiState: StateFlow<DetailUiState> = _uiState.asStateFlow()

    private val _showDeleteConfirmation = MutableStateFlow(false)
    val showDeleteConfirmation: StateFlow<Boolean> = _showDeleteConfirmation

    /**
     * Billing status, starting from the value held by [BillingConfig].
     */
     val billingStatus: StateFlow<BillingStatus> =
        getBillingStatusUseCase().asFlow(isIncludeLocal = true)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), billingConfig.getBillingStatus())

    init {
        val entryId = savedStateHandle.get<Long>(ID_ARG)

        if(entryId != null && entryId != -1L) {

            // Fetch full entry with fields
            viewModelScope.launch {
                // Short delay before observing the entry
                delay(300)

                // Collection runs until viewModelScope is cancelled, so each later emission for
                // this id replaces the entry and keeps isLoading false.
                passwordDao.getEntryWithFieldsById(entryId).collect { fullEntry ->
                    _uiState.value = _uiState.value.copy(isLoading = false, entry = fullEntry)
                }
            }
        } else {
            _uiState.value = _uiState.value.copy(isLoading = false, entry = null)
        }
    }

    fun requestDelete() {
        _showDeleteConfirmation.value = true
    }

    fun cancelDelete() {
        _showDeleteConfirmation.value = false
    }

    fun deleteEntry() {
        // The nested entry is null both before loading finishes and when no id was given, and in
        // either case no delete is launched.
        _uiState.value.entry?.entry?.let { entry ->
            viewModelScope.launch {
                passwordDao.deleteEntriesByIds(listOf(entry.id))
            }
        }
    }

    fun toggleFavorite() {
        _uiState.value.entry?.entry?.let { entry ->
            val updatedEntry = entry.copy(isFavorite = !entry.isFavorite)
            viewModelScope.launch {
                // uiState is not updated here; the flipped favorite reaches the screen only if the
                // DAO flow collected in init emits the stored row again.
                passwordDao.updateEntry(updatedEntry)
            }
        }
    }
}
