/*
 * Picks the editor widget for one field from its type and custom label, and forwards only the
 * callbacks that widget uses.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.presentation.edit.UiField

/**
 * One field row: a password field gets the generate button, a user-named field the remove button,
 * any other field neither. The row widgets read the field's label themselves, so label (the same
 * text, from getLabel) is not drawn a second time.
 */
@Composable
fun EditFieldItem(
    field: UiField,
    label: String,
    onValueChange: (String) -> Unit,
    onGeneratePassword: () -> Unit,
    onRemove: () -> Unit,
) {
    val context = LocalContext.current
    // Order matters: the type check runs first. A PASSWORD field that also has a customLabel
    // therefore gets the generate button, not the remove button.
    when {
        field.type == FieldType.PASSWORD -> EditPassword(context, field, onValueChange, onGeneratePassword)
        field.customLabel != null -> EditCustomFieldItem(context, field, onValueChange, onRemove)
        else -> EditCommonField(context, field, onValueChange)
    }
}
