/*
 * Draws the lock screen, where the user unlocks with a master password or a biometric prompt, and
 * passes every action to LockViewModel. The password and uiState flows drive the text field, the
 * button's enabled state and the error row. biometricUnlockState and isBioMetricEnabled decide
 * whether the fingerprint button appears and whether the prompt opens by itself. A prompt opens
 * only when the view model supplies a crypto object, and a successful result returns its cipher to
 * the view model.
 */
package com.gartevia.passwordmanager.presentation.lock

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.core.security.BiometricAuthManager
import com.gartevia.passwordmanager.widget.CommonPasswordTextField

@Composable
fun LockScreen(
    model: LockViewModel = hiltViewModel()
) {
    // The cast fails if the hosting activity is not a FragmentActivity, which BiometricAuthManager
    // requires.
    val activity = LocalActivity.current as FragmentActivity
    val requester = remember { FocusRequester() }
    // password and uiState use collectAsState, so they keep collecting while the screen is
    // stopped; the two biometric flows below use collectAsStateWithLifecycle and stop collecting
    // below STARTED.
    val password by model.password.collectAsState()
    val uiState by model.uiState.collectAsState()
    val biometricUnlockState by model.biometricUnlockState.collectAsStateWithLifecycle()
    val isBioMetricEnabled by model.isBioMetricEnabled.collectAsStateWithLifecycle()
    // remember has no keys, so the manager is built once and keeps the first activity and model it
    // captured. onSuccess forwards only when the result carries a cipher, so a result without one
    // does nothing. onError marks the auto prompt as handled.
    val manager = remember {
        BiometricAuthManager(
            activity = activity,
            onSuccess = { result ->
                result.cryptoObject?.cipher?.let { cipher ->
                    model.onBiometricAuthenticationSucceeded(cipher)
                }
            },
            onError = { _, _ ->
                model.onAutoPromptHandled()
            }
        )
    }

    // Yields a lambda that both the auto trigger and the fingerprint button use; if
    // createCryptoObject returns null, no prompt is shown and nothing else happens.
    val showBiometricPrompt = remember(model, manager, activity) {
        {
            model.createCryptoObject()?.let { cryptoObject ->
                manager.showBiometricPrompt(
                    title = activity.getString(R.string.lock_biometric_title),
                    subtitle = activity.getString(R.string.lock_biometric_subtitle),
                    negativeButtonText = activity.getString(R.string.lock_biometric_negative_button),
                    cryptoObject = cryptoObject
                )
            }
        }
    }

    // Runs once, after the first composition, so focus lands in the password field that holds this
    // requester.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    // Starts the view model's biometric setup once when the screen enters composition; the effect
    // and the fingerprint block below react to the states this produces.
    LaunchedEffect(Unit) {
        model.prepareBiometricUnlock()
    }

    // Keyed on the state, so it reruns on every state change. onAutoPromptHandled is called as
    // soon as the prompt is requested, not when it finishes, and onError calls it a second time on
    // failure.
    LaunchedEffect(biometricUnlockState) {
        if (biometricUnlockState is BiometricUnlockState.RequestingAutoTrigger) {
            showBiometricPrompt()
            model.onAutoPromptHandled()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(180.dp))
        Image(
            modifier = Modifier
                .size(90.dp)
                .clip(CircleShape),
            painter = painterResource(id = R.mipmap.ic_launcher_round),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(R.string.lock_login_title),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(18.dp))
        CommonPasswordTextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(requester),
            text = password,
            hint = stringResource(id = R.string.lock_master_password),
            onValueChange = { model.onPasswordChanged(newPassword = it) }
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The button is enabled only while the field holds at least one character. An empty
        // password never reaches unlockWithPassword from here.
        Button(
            onClick = { model.unlockWithPassword() },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            enabled = password.isNotEmpty(),
            shape = CircleShape
        ) {
            Text(
                text = stringResource(R.string.lock_login_title),
                style = MaterialTheme.typography.titleMedium
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The row appears for any Error state and always shows the same incorrect-password text;
        // it does not read anything from the error itself.
        if (uiState is UnlockUiState.Error) {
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
                Text(
                    text = stringResource(R.string.lock_incorrect_password),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        // Both conditions must hold: with biometrics disabled, or in any state other than these
        // two, the whole fingerprint block is left out.
        if (isBioMetricEnabled && (biometricUnlockState is BiometricUnlockState.AwaitingManualTrigger
                || biometricUnlockState is BiometricUnlockState.RequestingAutoTrigger)) {
            // weight(1f) gives this column the height left over in the parent Column, so the
            // fingerprint button is centered in the space below the form, 100dp above the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 100.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A tap calls the same showBiometricPrompt as the auto trigger but does not call
                // onAutoPromptHandled, so manual attempts leave the state to the manager's
                // callbacks.
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .clickable { showBiometricPrompt() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fingerprint),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.lock_biometric_login),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}
