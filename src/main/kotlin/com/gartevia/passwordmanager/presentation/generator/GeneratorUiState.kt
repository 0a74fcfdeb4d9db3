/*
 * Immutable generator screen state; defaults: empty visible password, length 12, all four use
 * flags on, use button hidden.
 */
package com.gartevia.passwordmanager.presentation.generator

data class GeneratorUiState(
    val password: String = "",
    val isPasswordVisible: Boolean = true,
    val length: Int = 12,
    val useLowercase: Boolean = true,
    val useUppercase: Boolean = true,
    val useNumbers: Boolean = true,
    val useSymbols: Boolean = true,
    val showUseButton: Boolean = false,
)
