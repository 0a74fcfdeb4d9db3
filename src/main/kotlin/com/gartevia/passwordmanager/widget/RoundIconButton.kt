/*
 * Draws a fixed-size circular tap target holding one tinted icon, with colors taken by default
 * from the current MaterialTheme color scheme.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The screens' 42dp round button whose only content is a 24dp icon (back, save, close, the detail
 * actions). The modifier comes first, so a caller's alignment and padding sit outside the circle.
 */
@Composable
fun RoundIconButton(
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    background: Color = MaterialTheme.colorScheme.surfaceContainer,
    tint: Color = MaterialTheme.colorScheme.primary
) {
    // Order matters here. clip comes before background so the fill is a circle, and before
    // clickable so the press ripple stays inside the circle instead of the 42dp square.
    Box(
        modifier = modifier
            .size(42.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon keeps its own fixed 24dp and is centered by the Box, whatever modifier the
        // caller passes.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}
