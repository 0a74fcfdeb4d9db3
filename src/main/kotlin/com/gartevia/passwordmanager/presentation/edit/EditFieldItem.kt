/*
 * Picks which editor to show for the field at a given position and routes its edits back to the
 * caller tagged with the field's id. The checks run in order: password type first, then a custom
 * label, then the plain editor.
 */
package com.gartevia.passwordmanager.presentation.edit

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.presentation.edit.widget.EditCommonField
import com.gartevia.passwordmanager.presentation.edit.widget.EditCustomFieldItem
import com.gartevia.passwordmanager.presentation.edit.widget.EditPassword

@Composable
private fun LazyItemScope.EditFieldItem(
    index: Int,
    items: List<UiField>,
    context: Context,
    onFieldValueChange: (String, String) -> Unit,
    onGeneratePassword: () -> Unit,
    onRemoveField: (String) -> Unit
) {
    // An index outside items throws here before anything is drawn.
    val field = items[index]
    when {
        // Type is checked before customLabel, so a password field with a custom label still gets
        // the password editor and offers no remove action.
        field.type == FieldType.PASSWORD -> {
            EditPassword(
                context = context,
                field = field,
                onValueChange = { onFieldValueChange(field.id, it) },
                onGeneratePassword = onGeneratePassword
            )
        }

        // Fields with a custom label are user-added and can be removed
        field.customLabel != null -> {
            // Removal reports only the id, so the caller must find the field by id.
            EditCustomFieldItem(
                context = context,
                field = field,
                onValueChange = { onFieldValueChange(field.id, it) },
                onRemoveField = { onRemoveField(field.id) }
            )
        }

        else -> {
            // Fields that are neither password nor labelled get no remove or generate action.
            EditCommonField(
                context = context,
                field = field,
                onValueChange = { onFieldValueChange(field.id, it) }
            )
        }
    }
}
