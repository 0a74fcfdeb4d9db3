/*
 * Holds the health screen state. isLoading stays true in the default instance until the first
 * computed report, and each count matches the size of its list.
 */
package com.gartevia.passwordmanager.presentation.health

import com.gartevia.passwordmanager.data.database.entity.FullEntry

data class PasswordHealthUiState(
    val isLoading: Boolean = true,
    val totalScore: Int = 0,
    val strongPasswords: List<FullEntry> = emptyList(),
    val mediumPasswords: List<FullEntry> = emptyList(),
    val weakPasswords: List<FullEntry> = emptyList(),
    val strongPasswordCount: Int = 0,
    val mediumPasswordCount: Int = 0,
    val weakPasswordCount: Int = 0,
)
