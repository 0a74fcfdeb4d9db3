/*
 * Draws a dashed horizontal line across the full width of its Canvas, centered vertically. Dash
 * length, gap and thickness are given in dp and converted to pixels with the current density
 * before drawing.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DashDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    thickness: Dp = 1.dp,
    dashLength: Dp = 10.dp,
    gapLength: Dp = 5.dp,
    phase: Float = 0f
) {
    val density = LocalDensity.current

    // For example, at density 2 the defaults give 20px dashes and 10px gaps, so the pattern
    // repeats every 30px.
    val dashPx = with(density) { dashLength.toPx() }
    val gapPx = with(density) { gapLength.toPx() }
    val thicknessPx = with(density) { thickness.toPx() }

    Canvas(modifier = modifier) {
        // The intervals alternate dash and gap lengths, and phase shifts where the pattern starts
        // along the line.
        val pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(dashPx, gapPx),
            phase = phase
        )
        // The line sits at half the canvas height, so a zero-height modifier draws it at y = 0.
        val y = size.height / 2
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = thicknessPx,
            pathEffect = pathEffect
        )
    }
}
