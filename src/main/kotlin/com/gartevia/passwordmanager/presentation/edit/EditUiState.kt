/*
 * Holds the edit screen's state for one entry: title, icon, category, editable fields and
 * attachments, plus loading and save-result flags.
 */
package com.gartevia.passwordmanager.presentation.edit

import com.gartevia.passwordmanager.data.database.entity.EntryType

/**
 * The defaults describe a new entry that is still loading, with no entryId.
 */
data class EditUiState(
    val isLoading: Boolean = true,
    val entryId: Long? = null,
    val title: String = "",
    val iconName: String? = null,
    val category: EntryType = EntryType.LOGIN,
    val fields: List<UiField> = emptyList(),
    val attachments: List<UiAttachment> = emptyList(),
    val isNewEntry: Boolean = true,
    val saveSuccess: Boolean = false
)
