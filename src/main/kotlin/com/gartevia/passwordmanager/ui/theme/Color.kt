/*
 * The 40 tones serve the light scheme and the 80 tones the dark one.
 */
package com.gartevia.passwordmanager.ui.theme

import androidx.compose.ui.graphics.Color

val Blue40 = Color(0xFF4E5DFF)
val Blue80 = Color(0xFFBCC2FF)
val Cyan40 = Color(0xFF00838C)
val Cyan80 = Color(0xFF08EFFF)
