/*
 * Draws a password row: a rounded field box that takes the leftover width, a 12dp gap, then a
 * round generate button. Typing goes straight to onValueChange and a tap on the button goes to
 * onGeneratePassword; the composable keeps no state of its own. The label text comes from
 * field.getDisplayName using the context passed in.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.presentation.edit.UiField
import com.gartevia.passwordmanager.presentation.edit.getDisplayName
import com.gartevia.passwordmanager.widget.RoundIconButton

/**
 * Password field with a button that opens the password generator. Like the other fields it shows
 * field.value, so typing only appears once the caller applies onValueChange.
 */
@Composable
fun EditPassword(
    context: Context,
    field: UiField,
    onValueChange: (String) -> Unit,
    onGeneratePassword: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets this box take whatever width is left once the spacer and the button are
        // measured. Clipping before background rounds the 72dp box with a 30dp radius, and its
        // surfaceContainer fill matches the text field's container, so the two blend.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(72.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .padding(horizontal = 8.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Password keyboard type asks the input method for a password keyboard. All
            // indicators are transparent, so no underline shows on the field inside the rounded
            // box.
            TextField(
                value = field.value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(field.getDisplayName(context)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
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
        // These 12dp are part of the width that weight(1f) leaves out of the field box.
        Spacer(Modifier.width(12.dp))
        // Its primaryContainer background sets it apart from the surfaceContainer field box beside
        // it.
        RoundIconButton(R.drawable.ic_casino, onGeneratePassword, background = MaterialTheme.colorScheme.primaryContainer)
    }
}
