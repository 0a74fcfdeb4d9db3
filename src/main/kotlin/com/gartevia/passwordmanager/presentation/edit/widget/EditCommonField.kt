/*
 * Renders one editable field of the edit screen as a rounded, filled text field whose label comes
 * from the field's display name and whose keyboard depends on its FieldType. It holds no text
 * state of its own: it shows field.value and passes each new string to onValueChange. The caller
 * must store that string and pass an updated UiField back, or typing has no visible effect.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.presentation.edit.UiField
import com.gartevia.passwordmanager.presentation.edit.getDisplayName

/**
 * context is used only to resolve the label text through getDisplayName.
 */
@Composable
fun EditCommonField(
    context: Context,
    field: UiField,
    onValueChange: (String) -> Unit,
) {
    // Pick the soft keyboard that suits the field's content
    val keyboardType = when (field.type) {
        // For example, a FieldType.URL field gets the Uri keyboard, and any type not listed here
        // falls back to the plain Text keyboard.
        FieldType.NUMBER -> KeyboardType.Number
        FieldType.URL -> KeyboardType.Uri
        FieldType.PASSWORD -> KeyboardType.Password
        else -> KeyboardType.Text
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The TextField uses the same surfaceContainer color as the Row behind it and hides every
        // indicator line. It therefore blends into the 30dp rounded row, and only the 8dp side
        // padding separates it from the row's edge.
        TextField(
            value = field.value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(
                    text = field.getDisplayName(context),
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
            ),
        )
    }
}
