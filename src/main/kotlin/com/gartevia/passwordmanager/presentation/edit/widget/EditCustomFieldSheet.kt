/*
 * Shows a modal bottom sheet with a title, one single-line name field and a full-width confirm
 * button. The text field is controlled: it always shows fieldName and sends each keystroke out
 * through onValueChange, so typed text appears only after the caller stores it and recomposes.
 * Dismissal comes only from the sheet's own onDismissRequest, and confirm does not hide the sheet.
 * The sheet stays up for as long as the caller keeps composing it.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R

/**
 * Sheet asking for a custom field's name. The name is held by the caller; confirm hands it out
 * as it is and the caller decides whether it is acceptable.
 */
@Composable
fun EditCustomFieldSheet(
    sheetState: SheetState,
    fieldName: String,
    onDismissRequest: () -> Unit,
    onValueChange: (String) -> Unit,
    onConfirm: (String) -> Unit,
) {
    // The sheet's 30dp corner radius matches the text field's. Its surface color differs from the
    // field's surfaceContainer, so the field stands out against it.
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
        containerColor = MaterialTheme.colorScheme.surface,
        shape = RoundedCornerShape(30.dp)
    ) {
        // The 34dp bottom padding keeps the button off the sheet's lower edge, and spacedBy puts
        // 18dp between the title, the field and the button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            Text(
                text = stringResource(R.string.edit_custom_field),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            // Every indicator color, the error one included, is transparent, so no underline shows
            // in any state. The field is marked out only by its container color and rounded shape.
            TextField(
                value = fieldName,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.edit_custom_field_name)) },
                singleLine = true,
                shape = RoundedCornerShape(30.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                )
            )
            // Sends the fieldName from the latest composition, even an empty one.
            Button(
                onClick = { onConfirm(fieldName) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = CircleShape
            ) {
                Text(
                    text = stringResource(R.string.edit_add_field),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}
