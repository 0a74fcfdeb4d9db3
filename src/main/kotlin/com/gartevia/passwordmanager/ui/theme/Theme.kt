/*
 * Picks the light or dark color scheme, by default from the system setting, and applies it with
 * AppTypography to the content. Only primary and secondary are set, so all other color roles keep
 * their Material 3 defaults.
 */
package com.gartevia.passwordmanager.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColorScheme = lightColorScheme(
    primary = Blue40,
    secondary = Cyan40
)

private val DarkColorScheme = darkColorScheme(
    primary = Blue80,
    secondary = Cyan80
)

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = AppTypography,
        content = content
    )
}
