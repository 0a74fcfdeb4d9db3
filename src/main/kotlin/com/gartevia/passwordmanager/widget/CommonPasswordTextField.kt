/*
 * Flips a single remembered flag from the trailing button and derives both the visual
 * transformation and the icon from it, so the text display and the icon always agree. The field is
 * styled as a 30dp rounded surfaceContainer fill with every indicator line hidden.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R

/**
 * Single-line password field, masked until the eye button is tapped. Stateless for its text: the
 * caller holds it and updates it from onValueChange.
 */
@Composable
fun CommonPasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    onValueChange: (String) -> Unit
) {
    // Remembered per field instance, so two fields on one screen toggle separately; the flag goes
    // back to masked when the field leaves composition.
    var isPasswordVisible by remember { mutableStateOf(false) }

    // The transformation changes only what is drawn: onValueChange always receives the real
    // characters. KeyboardType.Password asks the keyboard for password input.
    TextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(text = hint) },
        singleLine = true,
        shape = RoundedCornerShape(30.dp),
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        trailingIcon = {
            IconButton(onClick = { isPasswordVisible = !isPasswordVisible }) {
                // While the text is visible the icon is ic_visibility_off, and a tap on it masks
                // the text again.
                Icon(
                    painter = painterResource(
                        id = if (isPasswordVisible) R.drawable.ic_visibility_off else R.drawable.ic_visibility
                    ),
                    contentDescription = null
                )
            }
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        )
    )
}
