/*
 * Turns each emitted list of entries into a ui state: entries without a non-blank password field
 * are dropped, the rest are grouped by password strength, and only the group matching the view
 * model's category is emitted with loading set to false.
 */
package com.gartevia.passwordmanager.presentation.healthlist

import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.presentation.health.PasswordStrengthCategory
import com.gartevia.passwordmanager.widget.PasswordStrength
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps entries with a password, groups them by password strength and emits the selected category.
 */
class PasswordListFlowCollector(
    private val downstream: FlowCollector<PasswordListUiState>,
    private val viewModel: PasswordListViewModel
) : FlowCollector<List<FullEntry>> {
    override suspend fun emit(value: List<FullEntry>) {
        val entriesWithPasswords = value.filter { entry ->
            entry.fields.any { field -> field.type == FieldType.PASSWORD && field.value.isNotBlank() }
        }
        val groupedByStrength = entriesWithPasswords.groupBy { entry ->
            val passwordValue = entry.fields.first { it.type == FieldType.PASSWORD && it.value.isNotBlank() }.value
            viewModel.calculatePasswordStrength(passwordValue)
        }

        // An unmatched category or an empty group yields an empty list.
        val entriesForCategory = when (viewModel.category) {
            PasswordStrengthCategory.STRONG -> groupedByStrength[PasswordStrength.Strong]
            PasswordStrengthCategory.MEDIUM -> groupedByStrength[PasswordStrength.Medium]
            PasswordStrengthCategory.WEAK -> groupedByStrength[PasswordStrength.Weak]
            else -> null
        } ?: emptyList()

        downstream.emit(PasswordListUiState(isLoading = false, entries = entriesForCategory))
    }
}
