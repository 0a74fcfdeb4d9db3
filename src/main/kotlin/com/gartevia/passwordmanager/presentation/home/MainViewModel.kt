/*
 * Drives the home list. The sort order picks which sorted DAO query is observed, the filter
 * category narrows its rows, and the result becomes a Loading or Success state carrying the
 * unfiltered total. Edit mode, the set of selected entry ids and the delete-confirmation flag are
 * plain state flows set by the public methods. Deletion goes through requestDelete, then
 * confirmDeleteSelectedItems or cancelDelete. Billing status and trial days are passed through for
 * the screen.
 */
package com.gartevia.passwordmanager.presentation.home

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.core.review.InAppReviewService
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.domain.SortOrder
import com.gartevia.passwordmanager.domain.TrialManager
import com.gartevia.passwordmanager.presentation.home.data.HomeCategory
import com.gartevia.passwordmanager.usecase.CheckIfDataExistsUseCase
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val passwordDao: PasswordDao,
    private val trialManager: TrialManager,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig,
    private val checkIfDataExistsUseCase: CheckIfDataExistsUseCase,
    private val inAppReviewService: InAppReviewService
) : ViewModel() {

    /**
     * The list starts sorted by date, with no category filter.
     */
    private val _sortOrder = MutableStateFlow(SortOrder.BY_DATE)
    val sortOrder: StateFlow<SortOrder> = _sortOrder

    private val _filterCategory = MutableStateFlow(HomeCategory.ALL)
    val filterCategory: StateFlow<HomeCategory> = _filterCategory

    private val _isEditMode = MutableStateFlow(false)
    val isEditMode: StateFlow<Boolean> = _isEditMode
    private val _selectedItems = MutableStateFlow<Set<Long>>(emptySet())
    val selectedItems: StateFlow<Set<Long>> = _selectedItems
    private val _showDeleteConfirmation = MutableStateFlow(false)
    val showDeleteConfirmation: StateFlow<Boolean> = _showDeleteConfirmation

    val remainingTrialDays: StateFlow<Int?> = trialManager.remainingTrialDays

    /**
     * The initial value is read synchronously from billingConfig, so the state holds a status
     * before the flow first emits. WhileSubscribed(5000) keeps the upstream alive for 5 s after
     * the last collector leaves.
     */
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase()
        .asFlow(true)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = billingConfig.getBillingStatus()
        )

    /**
     * flatMapLatest switches to the other sorted query when the order changes, dropping the old
     * one, and combine re-filters whenever the list or the category changes. totalCount is taken
     * before filtering: 10 entries of which 3 are favourites, under FAVORITE, give Success with 3
     * entries and a total of 10.
     */
    val uiState: StateFlow<HomeUiState> =
        combine(
            _sortOrder.flatMapLatest { order ->
                when (order) {
                    SortOrder.BY_TITLE -> passwordDao.getAllEntriesSortedByTitle()
                    SortOrder.BY_DATE -> passwordDao.getAllEntriesSortedByDate()
                }
            },
            _filterCategory
        ) { allSortedEntries, category ->
            val totalCount = allSortedEntries.size
            // ALL passes everything, FAVORITE filters on the favourite flag, and each other
            // category keeps one entry type.
            val filteredEntries = when (category) {
                HomeCategory.ALL -> allSortedEntries
                HomeCategory.FAVORITE -> allSortedEntries.filter { it.entry.isFavorite }
                HomeCategory.LOGIN -> allSortedEntries.filter { it.entry.type == EntryType.LOGIN }
                HomeCategory.PAYMENT_CARD -> allSortedEntries.filter { it.entry.type == EntryType.PAYMENT_CARD }
                HomeCategory.OTHERS -> allSortedEntries.filter { it.entry.type == EntryType.OTHERS }
                HomeCategory.WIFI -> allSortedEntries.filter { it.entry.type == EntryType.WIFI }
                HomeCategory.IDENTIFICATION -> allSortedEntries.filter { it.entry.type == EntryType.IDENTIFICATION }
            }
            Pair(filteredEntries, totalCount)
        }.map<Pair<List<FullEntry>, Int>, HomeUiState> { (entries, totalCount) ->
            HomeUiState.Success(entries, totalCount)
        }.onStart {
            // Emitted each time collection restarts, for example after more than 5 s without
            // subscribers, before the query delivers rows again.
            emit(HomeUiState.Loading)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = HomeUiState.Loading
        )

    fun cancelDelete() {
        _showDeleteConfirmation.value = false
    }

    fun confirmDeleteSelectedItems() {
        // The ids are read before the delete suspends; once it returns, leaving edit mode clears
        // the selection and the dialog is hidden.
        viewModelScope.launch {
            passwordDao.deleteEntriesByIds(_selectedItems.value.toList())
            setEditMode(false)
            _showDeleteConfirmation.value = false
        }
    }

    fun requestDelete() {
        // With nothing selected, the dialog is not shown.
        if (_selectedItems.value.isNotEmpty()) {
            _showDeleteConfirmation.value = true
        }
    }

    fun selectAll() {
        viewModelScope.launch {
            // Reads uiState.value, so while the state is Loading, including before anyone collects
            // it, nothing is selected.
            val currentState = uiState.value
            if (currentState is HomeUiState.Success) {
                val allIds = currentState.entries.map { it.entry.id }.toSet()
                // If exactly the shown ids are selected, the selection is cleared; otherwise it is
                // replaced by the shown ids, which are the filtered entries only.
                _selectedItems.value = if (_selectedItems.value == allIds) {
                    emptySet()
                } else {
                    allIds
                }
            }
        }
    }

    fun setEditMode(isEdit: Boolean) {
        _isEditMode.value = isEdit
        // Entering edit mode keeps any selection; leaving it always empties the set.
        if (!isEdit) {
            _selectedItems.value = emptySet()
        }
    }

    fun setFilter(category: HomeCategory) {
        _filterCategory.value = category
    }

    fun setSortOrder(sortOrder: SortOrder) {
        _sortOrder.value = sortOrder
    }

    fun showInAppReview(activity: Activity) {
        viewModelScope.launch {
            // 使用 checkIfDataExistsUseCase 来检查数据
            val hasData = checkIfDataExistsUseCase().first()

            if (hasData) {
                Timber.d("有数据，显示评价")
                inAppReviewService.launchReviewFlow(activity)
            }
        }
    }

    fun toggleItemSelected(itemId: Long) {
        // update makes the toggle an atomic read-modify-write: {1, 2} toggled with 2 gives {1},
        // and with 3 gives {1, 2, 3}.
        _selectedItems.update { currentSelected ->
            if (currentSelected.contains(itemId)) currentSelected - itemId
            else currentSelected + itemId
        }
    }
}
