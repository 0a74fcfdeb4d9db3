/*
 * Shows a two-stage first-run screen for choosing a master password: a splash with a title and one
 * button, then a form with two password fields, a strength indicator and a submit button. The root
 * composable holds a local flag that picks which stage is drawn. Pressing the splash button flips
 * that flag, and an effect then moves focus into the first field. The form reads the password and
 * confirmation text from SetPasswordViewModel and sends each edit back through its update methods.
 * Submission is enabled only while the model's isPasswordValid returns true.
 */
package com.gartevia.passwordmanager.presentation.passwordset

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.CommonPasswordTextField
import com.gartevia.passwordmanager.widget.PasswordStrengthIndicator

/**
 * By default the model comes from hiltViewModel, so it is scoped to the nearest
 * ViewModelStoreOwner rather than to this composable.
 */
@Composable
fun SetPasswordScreen(
    model: SetPasswordViewModel = hiltViewModel()
) {
    // The flag is held only by remember, so it starts false on each fresh composition and is lost
    // on configuration changes, while the typed text lives in the model.
    var showPasswordFields by remember { mutableStateOf(false) }
    // Created once and shared with PasswordSetupContent, which attaches it to the first field;
    // this effect is the only caller of requestFocus.
    val focusRequester = remember { FocusRequester() }

    // Keyed on the flag, so it runs again only when the flag changes. Effects start after the
    // composition that added the form is applied, so the field holding focusRequester is attached
    // before requestFocus runs.
    LaunchedEffect(showPasswordFields) {
        if (showPasswordFields) {
            focusRequester.requestFocus()
        }
    }

    // The background comes before padding so the surface colour fills the whole screen.
    // navigationBarsPadding keeps the buttons above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only one branch is composed at a time; once the flag is true, the splash leaves
        // composition and nothing here sets it back to false.
        if (showPasswordFields) {
            PasswordSetupContent(
                model = model,
                focusRequester = focusRequester
            )
        } else {
            SplashScreenContent(
                onAciciaClicked = {
                    showPasswordFields = true
                }
            )
        }
    }
}

@Composable
private fun ColumnScope.SplashScreenContent(
    onAciciaClicked: () -> Unit
) {
    // Offset.Infinite as the end makes the gradient span the full drawn bounds of the text,
    // running diagonally from the top-left corner.
    val titleGradient = Brush.linearGradient(
        colors = listOf(Color(0xFF08EFFF), Color(0xFF4E5DFF)),
        start = Offset.Zero,
        end = Offset.Infinite
    )

    // This spacer and the one below share leftover height equally, so the title block sits midway
    // in the space above the button.
    Spacer(modifier = Modifier.weight(1f))

    Text(
        text = stringResource(R.string.password_set_splash_title_prefix),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.headlineLarge.copy(
            fontSize = 54.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 72.sp
        ),
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Start
    )

    // Uses the brush instead of a colour, so the gradient fills the glyphs of this line only.
    Text(
        text = stringResource(R.string.password_set_splash_title_suffix),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.headlineLarge.copy(
            brush = titleGradient,
            fontSize = 54.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 72.sp
        ),
        textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.height(24.dp))

    Text(
        text = stringResource(R.string.password_set_splash_subtitle),
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.outline,
        textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.weight(1f))

    // The click only changes the parent's flag; no model method is called on the splash.
    Button(
        onClick = onAciciaClicked,
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        shape = CircleShape
    ) {
        Text(text = stringResource(R.string.password_set_acicia))
    }

    Spacer(modifier = Modifier.height(48.dp))
}

@Composable
private fun ColumnScope.PasswordSetupContent(
    model: SetPasswordViewModel,
    focusRequester: FocusRequester
) {
    // Fixed heights above the weight spacer are measured first, so on short screens that spacer
    // gets nothing and the button is pushed down.
    Spacer(modifier = Modifier.height(180.dp))

    Image(
        painter = painterResource(R.mipmap.ic_launcher_round),
        contentDescription = null,
        modifier = Modifier
            .size(90.dp)
            .clip(CircleShape)
    )

    Spacer(modifier = Modifier.height(48.dp))

    // The field shows model.password.value, not the raw input, so each edit is visible only after
    // updatePassword stores it.
    CommonPasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        hint = stringResource(R.string.password_set_master_password),
        text = model.password.value,
        onValueChange = { input ->
            model.updatePassword(input)
        }
    )

    Spacer(modifier = Modifier.height(6.dp))

    // Receives the same value as the field, so the indicator updates with every edit.
    PasswordStrengthIndicator(
        modifier = Modifier.padding(horizontal = 24.dp),
        password = model.password.value
    )

    Spacer(modifier = Modifier.height(18.dp))

    // This field has no focus requester, so the automatic focus always lands on the first field.
    CommonPasswordTextField(
        modifier = Modifier.fillMaxWidth(),
        hint = stringResource(R.string.password_set_reenter_password),
        text = model.confirmPassword.value,
        onValueChange = { input -> model.updateConfirmPassword(input) }
    )

    Spacer(modifier = Modifier.height(18.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "•",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Shown in the error colour whatever the current input is; nothing here hides it once the
        // password is valid.
        Text(
            text = stringResource(R.string.password_set_hint),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    Spacer(modifier = Modifier.weight(1f))

    // Only the first password is passed to saveMasterPassword; the confirmation is checked only
    // through enabled, which is recomputed each time this content recomposes.
    Button(
        onClick = {
            model.saveMasterPassword(model.password.value)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        enabled = model.isPasswordValid(),
        shape = CircleShape
    ) {
        Text(text = stringResource(R.string.password_set_lets_go))
    }

    Spacer(modifier = Modifier.height(48.dp))
}
