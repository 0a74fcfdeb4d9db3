/*
 * Exposes the entries of one password-strength category as a StateFlow, reading all entries from
 * the dao, filtering and grouping them through PasswordListFlow, and scoring passwords with a
 * zxcvbn instance.
 */
package com.gartevia.passwordmanager.presentation.healthlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.widget.PasswordStrength
import com.nulabinc.zxcvbn.Zxcvbn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PasswordListViewModel @Inject constructor(
    private val passwordDao: PasswordDao,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val zxcvbn = Zxcvbn()
    /**
     * Must be supplied in the saved state under "category"; if it is absent, the !! throws when
     * the view model is built.
     */
    val category: Int = savedStateHandle["category"]!!

    val uiState: StateFlow<PasswordListUiState> = passwordDao.getAllEntriesSortedByDate()
        .let { source -> PasswordListFlow(source, this) }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PasswordListUiState()
        )

    /**
     * Calculates the strength of a given password.
     */
    fun calculatePasswordStrength(password: String): PasswordStrength {
        // Blank passwords return Initial without calling zxcvbn.
        if (password.isBlank()) {
            return PasswordStrength.Initial
        }
        val strength = zxcvbn.measure(password)
        return when {
            strength.score <= 1 -> PasswordStrength.Weak     // Score 0, 1 -> Weak
            strength.score <= 2 -> PasswordStrength.Medium   // Score 2 -> Medium
            else -> PasswordStrength.Strong                // Score 3, 4 -> Strong
        }
    }
}
