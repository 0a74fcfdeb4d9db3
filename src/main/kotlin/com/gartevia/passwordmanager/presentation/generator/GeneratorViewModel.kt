package com.gartevia.passwordmanager.presentation.generator

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.passwordmanager.presentation.generator.nav.SHOW_USE_BUTTON_ARG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the generator screen state and rebuilds the password whenever length or a character set
 * changes.
 */
@HiltViewModel
class GeneratorViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * showUseButton comes from the navigation argument and falls back to false when it is absent.
     */
    private val _uiState = MutableStateFlow(
        GeneratorUiState(
            showUseButton = savedStateHandle.get<Boolean>(SHOW_USE_BUTTON_ARG) ?: false
        )
    )
    val uiState: StateFlow<GeneratorUiState> = _uiState.asStateFlow()

    private val lowercaseChars = "abcdefghijklmnopqrstuvwxyz"
    private val uppercaseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private val numberChars = "0123456789"
    private val symbolChars = "!@#\$%^&*()_+-=[]{}|;:'\",.<>/?"
    private val random: Random = SecureRandomAdapter

    init {
        // Builds a password at once so the screen never opens with an empty one.
        generatePassword()
    }

    /**
     * Checks if at least one character type can still be disabled.
     */
    private fun canDisableOption(): Boolean {
        val state = _uiState.value
        val activeOptions = listOf(
            state.useLowercase,
            state.useUppercase,
            state.useNumbers,
            state.useSymbols
        ).count { it }

        // True only when two or more sets are on. Refusing to turn off the last set keeps allChars
        // non-empty, so random() always has characters to pick from.
        return activeOptions > 1
    }

    fun onLengthChange(newLength: Int) {
        _uiState.update { it.copy(length = newLength) }
        generatePassword()
    }

    fun onToggleUppercase(enabled: Boolean) {
        // Only allow disabling if at least one other option is still active
        if (!enabled && !canDisableOption()) return

        _uiState.update { it.copy(useUppercase = enabled) }
        generatePassword()
    }

    fun onToggleLowercase(enabled: Boolean) {
        // Only allow disabling if at least one other option is still active
        if (!enabled && !canDisableOption()) return

        _uiState.update { it.copy(useLowercase = enabled) }
        generatePassword()
    }

    fun onToggleNumbers(enabled: Boolean) {
        // Only allow disabling if at least one other option is still active
        if (!enabled && !canDisableOption()) return

        _uiState.update { it.copy(useNumbers = enabled) }
        generatePassword()
    }

    fun onToggleSymbols(enabled: Boolean) {
        // Only allow disabling if at least one other option is still active
        if (!enabled && !canDisableOption()) return

        _uiState.update { it.copy(useSymbols = enabled) }
        generatePassword()
    }

    fun onTogglePasswordVisibility() {
        // Only flips visibility. The password stays the same.
        _uiState.update { it.copy(isPasswordVisible = !it.isPasswordVisible) }
    }

    fun generatePassword() {
        viewModelScope.launch {
            val state = _uiState.value
            val charPool = mutableListOf<Char>()
            val allChars = StringBuilder()

            if (state.useLowercase) {
                allChars.append(lowercaseChars)
                // Takes one character from each enabled set, so every set appears when the length
                // allows it.
                charPool.add(lowercaseChars.random(random))
            }
            if (state.useUppercase) {
                allChars.append(uppercaseChars)
                charPool.add(uppercaseChars.random(random))
            }
            if (state.useNumbers) {
                allChars.append(numberChars)
                charPool.add(numberChars.random(random))
            }
            if (state.useSymbols) {
                allChars.append(symbolChars)
                charPool.add(symbolChars.random(random))
            }

            // Fill the rest of the password length with random characters from all enabled sets
            val remainingLength = state.length - charPool.size
            // With length 12 and all four sets, 4 characters are guaranteed and 8 more are drawn
            // from the combined 91 characters.
            if (remainingLength > 0) {
                repeat(remainingLength) {
                    charPool.add(allChars.toString().random(random))
                }
            }

            // Shuffle the character pool to ensure a random distribution
            val newPassword = charPool.shuffled(random).joinToString("")

            // Ensure the resulting password is of the correct length
            // (the pool holds more characters than the length when remainingLength < 0)
            val finalPassword = if (newPassword.length > state.length) {
                // When the length is below the number of enabled sets, some guaranteed characters
                // are dropped. With length 2 and four sets, only 2 sets appear.
                newPassword.substring(0, state.length)
            } else {
                newPassword
            }

            _uiState.update { it.copy(password = finalPassword) }
        }
    }
}
