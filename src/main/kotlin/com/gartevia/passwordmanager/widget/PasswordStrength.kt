/*
 * Defines the fixed set of password-strength levels a meter can show, each bundling an optional
 * icon, a label string resource, a color and how many of the meter's bars to fill.
 */
package com.gartevia.passwordmanager.widget

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

import com.gartevia.passwordmanager.R

sealed class PasswordStrength(
    val iconRes: Int?,
    @StringRes val displayTextRes: Int,
    val color: Color,
    val filledBars: Int
) {
    /**
     * Initial is the unrated state: it has no icon and fills zero bars, so any code reading
     * iconRes must handle null.
     */
    data object Initial : PasswordStrength(
        iconRes = null,
        displayTextRes = R.string.password_strength_initial,
        color = Color(0xFFC7C5D0),
        filledBars = 0
    )

    data object Weak : PasswordStrength(
        iconRes = R.drawable.ic_password_week,
        displayTextRes = R.string.password_strength_weak,
        color = Color(0xFFFF6464),
        filledBars = 1
    )

    data object Medium : PasswordStrength(
        iconRes = R.drawable.ic_password_medium,
        displayTextRes = R.string.password_strength_medium,
        color = Color(0xFFFFD042),
        filledBars = 2
    )

    data object Strong : PasswordStrength(
        iconRes = R.drawable.ic_password_strong,
        displayTextRes = R.string.password_strength_strong,
        color = Color(0xFF24CB71),
        filledBars = 3
    )
}
