/*
 * Drives a screen that imports password entries from a user-chosen CSV file. Picking a Uri moves
 * the state to FileSelected. startImport parses that file, inserts each item through the DAO and
 * updates progress counts until the state reaches Completed or Error. The cancel, done and dismiss
 * handlers reset the state, and the billing status is exposed alongside.
 */
package com.gartevia.passwordmanager.presentation.importpassword

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.parser.CsvParser
import com.gartevia.passwordmanager.domain.TrialManager
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ImportPasswordViewModel @Inject constructor(
    private val passwordDao: PasswordDao,
    private val csvParser: CsvParser,
    private val trialManager: TrialManager,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig
) : ViewModel() {

    private val _uiState = MutableStateFlow(ImportPasswordUiState())
    val uiState: StateFlow<ImportPasswordUiState> = _uiState.asStateFlow()

    /**
     * Starts from billingConfig's current status, so the UI has a value before the flow emits;
     * upstream stays collected for 5 s after the last subscriber leaves.
     */
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase()
        .asFlow(true)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), billingConfig.getBillingStatus())

    /**
     * Holds the most recently launched import, so onCancel can stop it.
     */
    private var importJob: Job? = null

    fun onCancel() {
        importJob?.cancel()
        // Replaces the whole state, so counts and file name return to their defaults too.
        _uiState.value = ImportPasswordUiState()
    }

    fun onDone() {
        _uiState.value = ImportPasswordUiState()
    }

    fun onErrorDialogDismissed() {
        // Resets only the status; selectedFileName and counts are kept.
        _uiState.update { it.copy(status = ImportStatus.Initial) }
    }

    fun onFileSelected(uri: Uri?) {
        if (uri == null) {
            _uiState.update { it.copy(status = ImportStatus.Error("Invalid file")) }
            return
        }
        // A path of "/docs/export.csv" gives "export.csv"; a Uri with no path gives "Unknown
        // file".
        val fileName = uri.path?.substringAfterLast("/") ?: "Unknown file"
        _uiState.update { it.copy(status = ImportStatus.FileSelected(uri), selectedFileName = fileName) }
    }

    fun startImport(uri: Uri) {
        importJob = viewModelScope.launch {
            try {
                _uiState.update { it.copy(status = ImportStatus.InProgress) }
                val itemsToImport = csvParser.parse(uri)
                // The total is set once before any insert, so progress reads as importedPasswords
                // of totalPasswords, e.g. 3 of 10.
                _uiState.update { it.copy(totalPasswords = itemsToImport.size) }

                for (i in itemsToImport.indices) {
                    val item = itemsToImport[i]
                    // Each item is inserted separately, so a failure partway through leaves
                    // earlier items stored and moves the state to Error.
                    passwordDao.insertFullEntry(item.entry, item.fields, emptyList())
                    _uiState.update { it.copy(importedPasswords = i + 1) }
                }
                _uiState.update { it.copy(status = ImportStatus.Completed) }
            } catch (e: CancellationException) {
                // onCancel has already reset the state; a cancelled import is no error.
                throw e
            } catch (e: Exception) {
                // Any non-cancellation exception from parsing or inserting lands here; a null
                // message falls back to fixed text.
                _uiState.update { it.copy(status = ImportStatus.Error(e.message ?: "An unknown error occurred")) }
            }
        }
    }
}
