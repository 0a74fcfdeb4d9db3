/*
 * Holds reusable composable lambdas for the generator screen: the slider thumb and track and the
 * two button labels. Callers plug them into component slots whose types they match.
 */
package com.gartevia.passwordmanager.presentation.generator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.CustomSliderTrack

/**
 * Each lambda is created once as a val of this object, so callers pass the same instance on every
 * recomposition.
 */
object GeneratorScreenContents {
    /**
     * Draws a fixed 20dp primary circle and ignores the slider state.
     */
    val sliderThumb: @Composable ((SliderState) -> Unit) =
        {
            Spacer(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
            )
        }

    /**
     * Passes the slider state straight through to CustomSliderTrack, so the track gets the live
     * state on every recomposition. Its 4dp track height is thinner than the 20dp thumb.
     */
    val sliderTrack: @Composable ((SliderState) -> Unit) =
        {
            CustomSliderTrack(
                sliderState = it,
                trackHeight = 4.dp,
            )
        }

    /**
     * Draws primary-colored text, which is legible on containers other than primary. It is the
     * counterpart of usePasswordButtonLabel's onPrimary text.
     */
    val copyPasswordButtonLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(id = R.string.password_generator_copy_password),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium
            )
        }

    /**
     * Uses onPrimary, so the text is legible only on a primary-colored button container.
     */
    val usePasswordButtonLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(id = R.string.password_generator_use_password),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleMedium
            )
        }
}
