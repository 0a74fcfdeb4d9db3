/*
 * Generates a password on screen from user-chosen settings, and lets the user copy it or hand it
 * back to the caller. GeneratorRoute collects GeneratorViewModel state and routes each user action
 * to a view model function. The view model then emits a new GeneratorUiState, and GeneratorScreen
 * recomposes from it, so the screen itself holds no password state. GeneratorScreen stacks a
 * header, the password display, a length slider, four character-type switches and the action
 * buttons in one scrolling column. The password text is masked or coloured by createStyledPassword
 * before display.
 */
package com.gartevia.passwordmanager.presentation.generator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.PasswordStrengthIndicator

/**
 * Connects the view model to the stateless screen. It also does the two side effects the view
 * model does not: copying to the clipboard, and passing the password to the caller.
 */
@Composable
fun GeneratorRoute(
    onBackClick: () -> Unit,
    onUsePassword: (String) -> Unit,
    model: GeneratorViewModel = hiltViewModel()
) {
    // Collects the state only while the lifecycle is at least STARTED. Because `state` is a
    // delegated local, the lambdas below read its value at click time, so copy and use always act
    // on the password currently shown.
    val state by model.uiState.collectAsStateWithLifecycle()
    // The context is needed for the clipboard system service and the Toast in the copy handler.
    val context = LocalContext.current

    // The clip is plain text labelled "password", holding the raw password even when it is masked
    // on screen. A short Toast confirms the copy.
    GeneratorScreen(
        uiState = state,
        onLengthChange = model::onLengthChange,
        onToggleUppercase = model::onToggleUppercase,
        onToggleLowercase = model::onToggleLowercase,
        onToggleNumbers = model::onToggleNumbers,
        onToggleSymbols = model::onToggleSymbols,
        onGeneratePassword = model::generatePassword,
        onTogglePasswordVisibility = model::onTogglePasswordVisibility,
        onCopyPassword = {
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("password", state.password))
            Toast.makeText(context, R.string.password_generator_copied, Toast.LENGTH_SHORT).show()
        },
        onUsePassword = {
            onUsePassword(state.password)
        },
        onNavigateUp = onBackClick
    )
}

/**
 * Purely presentational. Every value comes from uiState, and every change goes out through a
 * callback, so switches and the slider move only after the caller updates uiState.
 */
@Composable
fun GeneratorScreen(
    uiState: GeneratorUiState,
    onLengthChange: (Int) -> Unit,
    onToggleUppercase: (Boolean) -> Unit,
    onToggleLowercase: (Boolean) -> Unit,
    onToggleNumbers: (Boolean) -> Unit,
    onToggleSymbols: (Boolean) -> Unit,
    onGeneratePassword: () -> Unit,
    onTogglePasswordVisibility: () -> Unit,
    onCopyPassword: () -> Unit,
    onUsePassword: () -> Unit,
    onNavigateUp: () -> Unit
) {
    // Remembered so the scroll position survives recomposition caused by each setting change.
    val scrollState = rememberScrollState()

    // Modifier order matters here. verticalScroll comes first so the whole column scrolls, and the
    // background is applied before the navigation-bar and horizontal padding so the surface colour
    // also fills those insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(color = MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GeneratorHeader(onBackClick = onNavigateUp)

        Spacer(modifier = Modifier.height(30.dp))

        PasswordDisplay(
            password = uiState.password,
            isVisible = uiState.isPasswordVisible,
            onGenerate = onGeneratePassword,
            onToggleVisibility = onTogglePasswordVisibility
        )

        Spacer(modifier = Modifier.height(30.dp))

        Text(
            text = stringResource(R.string.password_generator_settings),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The slider reports a Float, which toInt truncates, for example 12.7 becomes 12. remember
        // re-creates this converting lambda only when onLengthChange changes, instead of on every
        // recomposition.
        LengthSetting(
            length = uiState.length,
            onValueChange = remember(onLengthChange) { { onLengthChange(it.toInt()) } }
        )

        Spacer(modifier = Modifier.height(18.dp))

        // On screen the switches run lowercase, uppercase, numbers, symbols. Each is wired to its
        // own toggle handler, so reordering rows must keep label, flag and handler together.
        CharacterTypeSetting(
            label = stringResource(R.string.password_generator_lowercase),
            checked = uiState.useLowercase,
            onCheckedChange = onToggleLowercase
        )

        Spacer(modifier = Modifier.height(18.dp))

        CharacterTypeSetting(
            label = stringResource(R.string.password_generator_uppercase),
            checked = uiState.useUppercase,
            onCheckedChange = onToggleUppercase
        )

        Spacer(modifier = Modifier.height(18.dp))

        CharacterTypeSetting(
            label = stringResource(R.string.password_generator_numbers),
            checked = uiState.useNumbers,
            onCheckedChange = onToggleNumbers
        )

        Spacer(modifier = Modifier.height(18.dp))

        CharacterTypeSetting(
            label = stringResource(R.string.password_generator_symbols),
            checked = uiState.useSymbols,
            onCheckedChange = onToggleSymbols
        )

        Spacer(modifier = Modifier.weight(1f))

        // The primary button and its spacer appear only when uiState.showUseButton is set, while
        // the copy button below is always shown.
        if (uiState.showUseButton) {
            Button(
                onClick = onUsePassword,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = CircleShape,
                content = GeneratorScreenContents.usePasswordButtonLabel
            )

            Spacer(modifier = Modifier.height(18.dp))
        }

        OutlinedButton(
            onClick = onCopyPassword,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            shape = CircleShape,
            content = GeneratorScreenContents.copyPasswordButtonLabel
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Back row with a circular 42dp tap target and the screen title, pushed down by a fixed 80dp top
 * padding.
 */
@Composable
private fun GeneratorHeader(onBackClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before background and clickable, so both the fill and the touch ripple stay
        // inside the circle.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(color = MaterialTheme.colorScheme.surfaceContainer)
                .clickable(onClick = onBackClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.ic_back),
                tint = MaterialTheme.colorScheme.primary,
                contentDescription = null
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = stringResource(R.string.password_generator_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Shows the current length and a continuous slider limited to 8..32. With steps = 0 the slider
 * emits fractional values, which the caller truncates to whole lengths. The opt-in covers the
 * experimental Material 3 slider API used for the custom track.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LengthSetting(length: Int, onValueChange: (Float) -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(30.dp),
        color = MaterialTheme.colorScheme.surfaceContainer,
        content = {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = {
                    Text(
                        text = stringResource(R.string.password_generator_length, length),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    Slider(
                        value = length.toFloat(),
                        onValueChange = onValueChange,
                        steps = 0,
                        thumb = {
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape)
                                    .background(color = MaterialTheme.colorScheme.primary)
                            )
                        },
                        track = { sliderState ->
                            SliderDefaults.Track(sliderState = sliderState)
                        },
                        valueRange = 8f..32f
                    )
                }
            )
        }
    )
}

/**
 * One labelled switch row with the label and switch pushed to opposite edges. The switch is
 * controlled by checked and does not toggle itself, so it changes only when the caller passes a
 * new value.
 */
@Composable
private fun CharacterTypeSetting(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )

            Switch(checked = checked, onCheckedChange = onCheckedChange)
        }
    )
}

/**
 * Password box with a visibility toggle, a regenerate button to its right, and a strength bar
 * underneath. The box takes all width left after the 12dp spacer and the 42dp button.
 */
@Composable
private fun PasswordDisplay(
    password: String,
    isVisible: Boolean,
    onGenerate: () -> Unit,
    onToggleVisibility: () -> Unit
) {
    // Recomputed on every recomposition, so toggling visibility or generating a new password
    // updates the text right away.
    val styledPassword = createStyledPassword(password, isVisible)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the box shrink or grow with screen width, while the regenerate
            // button keeps its fixed 42dp.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(30.dp))
                    .background(color = MaterialTheme.colorScheme.surfaceContainer)
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                content = {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Text(
                                text = stringResource(R.string.password_generator_password),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.outline
                            )

                            Text(
                                text = styledPassword,
                                style = MaterialTheme.typography.titleMedium,
                                letterSpacing = 2.sp
                            )
                        }
                    )

                    Box(
                        modifier = Modifier
                            .size(42.dp)
                            .clip(CircleShape)
                            .clickable(onClick = onToggleVisibility),
                        contentAlignment = Alignment.Center,
                        content = {
                            Icon(
                                modifier = Modifier.size(24.dp),
                                painter = painterResource(
                                    if (isVisible) {
                                        // The icon shows the action a tap would take: the
                                        // crossed-eye icon while the password is visible, the open
                                        // eye while it is masked.
                                        R.drawable.ic_visibility_off
                                    } else {
                                        R.drawable.ic_visibility
                                    }
                                ),
                                tint = MaterialTheme.colorScheme.outline,
                                contentDescription = null
                            )
                        }
                    )
                }
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Tapping only calls onGenerate. The new password arrives through uiState on the next
            // recomposition.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .background(color = MaterialTheme.colorScheme.primaryContainer)
                    .clickable(onClick = onGenerate),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_regenerator),
                    tint = MaterialTheme.colorScheme.primary,
                    contentDescription = null
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Gets the raw password, not the masked text, so strength is rated even while hidden. The
        // end padding of 78dp equals the 42dp button plus the 12dp spacer plus the box's 24dp
        // inner padding, so the bar lines up under the password text.
        PasswordStrengthIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 78.dp),
            password = password
        )
    }
}

// Masks the password when hidden; otherwise colours letters, digits and other characters differently.
@Composable
private fun createStyledPassword(password: String, isVisible: Boolean): AnnotatedString {
    // Masking keeps the length: "Ab3!" becomes "****", and an empty password gives empty text.
    if (!isVisible) return AnnotatedString("*".repeat(password.length))

    // These are fixed ARGB colours rather than theme colours, so they do not change with the
    // colour scheme.
    val letterColor = Color(0xFF1B1B21)
    val digitColor = Color(0xFF3187FF)
    val specialColor = Color(0xFF00C31D)

    return buildAnnotatedString {
        // Each character gets its own span. For example, "a1#" yields a letter-coloured "a", a
        // digit-coloured "1" and a special-coloured "#".
        password.forEach { char ->
            when {
                // Checks run in order, letters first and then digits. isLetter and isDigit accept
                // any Unicode letter or digit, and everything else, including spaces and
                // punctuation, falls through to the special colour.
                char.isLetter() -> withStyle(SpanStyle(color = letterColor)) { append(char) }
                char.isDigit() -> withStyle(SpanStyle(color = digitColor)) { append(char) }
                else -> withStyle(SpanStyle(color = specialColor)) { append(char) }
            }
        }
    }
}
