/*
 * Lays out the edit screen's top bar: two round icon buttons, back and save, that only call the
 * given callbacks.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.RoundIconButton

/**
 * Back button on the left, save button on the right.
 */
@Composable
fun EditHeader(
    onSave: () -> Unit,
    onNavigateUp: () -> Unit
) {
    // SpaceBetween pushes the two buttons to opposite edges, and the 80dp top padding places the
    // bar below the top of the screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 80.dp, end = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoundIconButton(R.drawable.ic_back, onNavigateUp)

        // Only the save button takes primary colors, so it stands out from the default-styled back
        // button.
        RoundIconButton(
            R.drawable.ic_done, onSave,
            background = MaterialTheme.colorScheme.primary, tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
