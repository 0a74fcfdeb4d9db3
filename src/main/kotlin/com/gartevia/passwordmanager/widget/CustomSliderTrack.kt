/*
 * Draws a horizontal slider track from two rounded bars of the same height: a full-width inactive
 * bar and, over it, an active bar whose width follows the slider's current position. The position
 * is read from the given SliderState as a fraction of its value range, and the colors come from
 * the default Material slider colors.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomSliderTrack(
    sliderState: SliderState,
    modifier: Modifier = Modifier,
    trackHeight: Dp = 8.dp
) {
    // default track colors
    val colors = SliderDefaults.colors()
    val inactiveTrackColor = colors.inactiveTrackColor
    val activeTrackColor   = colors.activeTrackColor

    // BoxWithConstraints provides the measured maximum width in pixels, and it stacks its
    // children, so the second Box is drawn on top of the first.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val trackWidthPx = constraints.maxWidth.toFloat()
        // compute fraction of the current value over the full range
        val fraction = (sliderState.value - sliderState.valueRange.start) /
                (sliderState.valueRange.endInclusive - sliderState.valueRange.start)
        // For example, a value of 30 in the range 0..100 gives fraction 0.3, so on a 400px track
        // activePx is 120.
        val activePx = fraction * (trackWidthPx - 0f) // full width

        // 1) full inactive track
        Box(
            modifier = Modifier
                .height(trackHeight)
                .fillMaxWidth()
                .clip(RoundedCornerShape(trackHeight / 2))
                .background(inactiveTrackColor)
        )

        // 2) filled active portion
        Box(
            modifier = Modifier
                .height(trackHeight)
                .fillMaxWidth(fraction = activePx / trackWidthPx)
                .clip(RoundedCornerShape(trackHeight / 2))
                .background(activeTrackColor)
        )
    }
}
