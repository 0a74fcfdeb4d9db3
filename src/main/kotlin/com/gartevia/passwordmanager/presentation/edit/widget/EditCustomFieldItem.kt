/*
 * Renders one editable custom field as a row: a rounded text input showing the field's value under
 * its display name, then a circular remove button. It holds no state of its own. Each keystroke
 * goes to onValueChange, and the input only shows new text once the caller passes it back through
 * field.value. Tapping the circle calls onRemoveField.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.presentation.edit.UiField
import com.gartevia.passwordmanager.presentation.edit.getDisplayName

/**
 * The context is used only to resolve the field's label through getDisplayName.
 */
@Composable
fun EditCustomFieldItem(
    context: Context,
    field: UiField,
    onValueChange: (String) -> Unit,
    onRemoveField: () -> Unit
) {
    // The outer row centres the input pill and the remove button on the same vertical line.
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the pill all the width left after the 12dp spacer and the 42dp button.
        // The 72dp height with 30dp corners makes it a pill shape, and padding is horizontal only.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(72.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .padding(horizontal = 8.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The container colours match the pill background and every indicator line is
            // transparent, so the field merges into the pill with no underline in any state.
            TextField(
                value = field.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth(),
                label = { Text(field.getDisplayName(context)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    errorIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
        // This fixed gap keeps the remove button apart from the input pill.
        Spacer(Modifier.width(12.dp))
        // The 42dp circle is the tap target, and clickable sits after clip so touches register
        // only inside the circle.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.tertiaryContainer)
                .clickable { onRemoveField() },
            contentAlignment = Alignment.Center
        ) {
            // The 24dp icon is centred in the 42dp circle and tinted with the error colour over
            // the tertiaryContainer background.
            Icon(
                painterResource(R.drawable.ic_remove),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
