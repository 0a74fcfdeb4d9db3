/*
 * Builds a password health report from the stored entries. Each time the DAO flow emits the entry
 * list, entries with a non-blank password field are rated with zxcvbn, split into strong, medium
 * and weak, and given a score from 0 to 100. The result is exposed as a StateFlow that starts in a
 * loading state.
 */
package com.gartevia.passwordmanager.presentation.health

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.widget.PasswordStrength
import com.nulabinc.zxcvbn.Zxcvbn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HealthViewModel @Inject constructor(
    private val passwordDao: PasswordDao,
) : ViewModel() {

    /**
     * One zxcvbn instance is created per view model and reused for every password measured.
     */
    private val zxcvbn = Zxcvbn()

    /**
     * The whole report is recomputed on the Default dispatcher, off the main thread, on every
     * emission, so editing one entry rescores all of them. If no one collects for 5 seconds, the
     * upstream stops. New collectors first see the loading default.
     */
    val uiState: StateFlow<PasswordHealthUiState> = passwordDao.getAllEntriesSortedByDate()
        .map { entries ->
            val entriesWithPassword = entries.filter { entry ->
                entry.fields.any { it.type == FieldType.PASSWORD && it.value.isNotBlank() }
            }
            if (entriesWithPassword.isEmpty()) {
                // With no rated entries, loading ends with a score of 0 and empty lists.
                PasswordHealthUiState(isLoading = false)
            } else {
                val entriesByStrength = entriesWithPassword.groupBy { entry ->
                    val password =
                        entry.fields.first { it.type == FieldType.PASSWORD && it.value.isNotBlank() }.value
                    calculatePasswordStrength(password)
                }

                val strongPasswords = entriesByStrength[PasswordStrength.Strong] ?: emptyList()
                val mediumPasswords = entriesByStrength[PasswordStrength.Medium] ?: emptyList()
                val weakPasswords = entriesByStrength[PasswordStrength.Weak] ?: emptyList()

                // Strong passwords count fully, medium ones half, weak ones not at all
                val weightedScore =
                    (strongPasswords.size * 100) + (mediumPasswords.size * 50)
                val totalPasswords = entriesWithPassword.size
                // Integer division truncates the result: 3 strong, 1 medium and 2 weak give (300 +
                // 50) / 6 = 58.
                val healthScore = if (totalPasswords > 0) weightedScore / totalPasswords else 0

                PasswordHealthUiState(
                    isLoading = false,
                    totalScore = healthScore,
                    strongPasswords = strongPasswords,
                    mediumPasswords = mediumPasswords,
                    weakPasswords = weakPasswords,
                    strongPasswordCount = strongPasswords.size,
                    mediumPasswordCount = mediumPasswords.size,
                    weakPasswordCount = weakPasswords.size,
                )
            }
        }
        .flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            PasswordHealthUiState()
        )

    /**
     * Maps zxcvbn's score from 0 to 4 onto three buckets: 0 and 1 are weak, 2 is medium, 3 and 4
     * are strong.
     */
    private fun calculatePasswordStrength(password: String): PasswordStrength {
        if (password.isBlank()) return PasswordStrength.Initial
        val result = zxcvbn.measure(password)
        return when {
            result.score <= 1 -> PasswordStrength.Weak
            result.score <= 2 -> PasswordStrength.Medium
            else -> PasswordStrength.Strong
        }
    }
}
