/*
 * Placeholder spinner for the upgrade screen's purchase area, sized so the layout keeps its height
 * when the real content replaces it.
 */
package com.gartevia.passwordmanager.presentation.upgrade.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shown while the product list is empty; takes the 364dp the list and button would.
 */
@Composable
fun PurchaseLoadingLayout() {
    // Full width and a fixed height, with the spinner centered in that box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(364.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
