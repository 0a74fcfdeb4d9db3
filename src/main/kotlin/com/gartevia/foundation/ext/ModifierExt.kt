/*
 * Adds two drawBehind modifiers that paint under the element's content: a dashed rounded outline
 * kept inside the bounds, and a soft shadow drawn through a framework Paint's shadow layer while
 * the shape itself stays transparent.
 */
package com.gartevia.foundation.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * Draws a dashed rounded-rectangle outline of the given stroke width and corner radius, inset by
 * half the stroke so a clip of the same radius does not cut it.
 */
fun Modifier.dashedBorder(width: Dp, radius: Dp, color: Color): Modifier = drawBehind {
    val stroke = width.toPx()
    // Dash and gap are both six strokes long: a 2 dp stroke at density 3 is 6 px, giving 36 px on
    // and 36 px off.
    val dash = stroke * 6
    drawRoundRect(
        color = color,
        topLeft = Offset(stroke / 2, stroke / 2),
        size = Size(size.width - stroke, size.height - stroke),
        cornerRadius = CornerRadius(radius.toPx() - stroke / 2),
        style = Stroke(width = stroke, pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash), 0f))
    )
}

/**
 * Draws a blurred shadow of the given colour and alpha behind a rounded rectangle of the element's
 * size, moved down by offsetY.
 */
fun Modifier.advancedShadow(
    color: Color,
    alpha: Float,
    cornersRadius: Dp,
    shadowBlurRadius: Dp,
    offsetY: Dp,
): Modifier = drawBehind {
    // A new Paint is built on every draw pass, and the shadow layer is set on its Android
    // counterpart.
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    // The rectangle's own colour is fully transparent, so only the shadow layer shows.
    frameworkPaint.color = color.copy(alpha = 0f).toArgb()
    frameworkPaint.setShadowLayer(shadowBlurRadius.toPx(), 0f, offsetY.toPx(), color.copy(alpha = alpha).toArgb())
    drawIntoCanvas {
        it.drawRoundRect(0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint)
    }
}
