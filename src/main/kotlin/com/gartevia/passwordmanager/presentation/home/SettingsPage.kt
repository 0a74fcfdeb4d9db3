/*
 * Shows the settings page and runs the flow that turns biometric login on or off. SettingsRoute
 * reads three state flows from SettingsViewModel and passes them, with the navigation callbacks,
 * to the stateless SettingsScreen. When the biometric setup state becomes AwaitingAuthentication,
 * an effect shows a biometric prompt. A successful result hands the prompt's cipher to the view
 * model, and an error resets the setup state. A second effect resets Success and Error at once.
 * The switch is only enabled while the state is Idle, and only pro users can toggle it; other
 * users get a toast.
 */
package com.gartevia.passwordmanager.presentation.home

import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.core.security.BiometricAuthManager

/**
 * Gets SettingsViewModel through Hilt by default. The navigation callbacks are passed to
 * SettingsScreen unchanged. Only the biometric toggle, privacy policy and feedback are handled
 * here, by calling the view model.
 */
@Composable
fun SettingsRoute(
    onHealthCheck: () -> Unit,
    onImportPassword: () -> Unit,
    onBackupRestore: () -> Unit,
    onPasswordGenerate: () -> Unit,
    onExportPassword: () -> Unit,
    onUpgrade: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // 获取当前 Activity 实例（BiometricPrompt 需要 FragmentActivity）
    val activity = LocalActivity.current as FragmentActivity
    // Read during composition because CompositionLocals cannot be read inside the click lambdas.
    // The privacy policy and feedback lambdas below close over this context.
    val context = LocalContext.current
    
    // 收集模型中的状态流，使用生命周期感知的方式
    val isBiometricEnabled by viewModel.isBiometricEnabled.collectAsStateWithLifecycle()
    // Both LaunchedEffects are keyed on this value, so both restart on every change. The value is
    // also passed down to decide whether the switch is enabled.
    val setupState by viewModel.biometricSetupState.collectAsStateWithLifecycle()
    // Used twice: to gate the biometric toggle and to choose what the pro banner shows.
    val billingStatus by viewModel.billingStatus.collectAsStateWithLifecycle()

    // 当 setupState 变为等待认证状态时，自动触发生物识别弹窗
    LaunchedEffect(setupState) {
        // Copied to a local val because a property delegated with "by" cannot be smart-cast.
        // Without the copy, currentState.cryptoObject below would not compile.
        val currentState = setupState
        if (currentState is BiometricSetupState.AwaitingAuthentication) {
            // A new manager is built, tied to the current activity, each time the state becomes
            // AwaitingAuthentication. Any other state skips this block.
            val authManager = BiometricAuthManager(
                activity = activity,
                onSuccess = { result ->
                    val cipher = result.cryptoObject?.cipher
                    if (cipher != null) {
                        // If the result carries no crypto object or no cipher, neither view model
                        // method is called here. The setup state is then left as it was.
                        viewModel.onAuthenticationSucceeded(cipher)
                    }
                },
                onError = { _, _ ->
                    viewModel.resetBiometricSetupState()
                }
            )
            // The strings are resolved from the activity's resources when the effect runs. The
            // state's cryptoObject is passed to the prompt, so the cipher in the success result
            // comes from this setup request.
            authManager.showBiometricPrompt(
                title = activity.getString(R.string.settings_biometric_title),
                subtitle = activity.getString(R.string.settings_biometric_subtitle),
                negativeButtonText = activity.getString(R.string.settings_biometric_negative_button),
                cryptoObject = currentState.cryptoObject
            )
        }
    }

    // 处理 Success / Error 状态：重置
    LaunchedEffect(setupState) {
        // Matches on the delegated value directly, since no member of the state is accessed. The
        // first effect ignores these two states, so this reset is their only handling on this
        // screen.
        when (setupState) {
            is BiometricSetupState.Success -> {
                viewModel.resetBiometricSetupState()
            }
            is BiometricSetupState.Error -> {
                viewModel.resetBiometricSetupState()
            }
            else -> { }
        }
    }

    // The pro check happens before the view model is called. For example, a non-pro user who taps
    // the switch gets only a toast. The switch stays where it was, because its checked value comes
    // from isBiometricEnabled, which did not change.
    val onBiometricToggle: (Boolean) -> Unit = { enable ->
        if (billingStatus.isPro()) {
            if (enable) {
                viewModel.onEnableBiometricClicked()
            } else {
                viewModel.onDisableBiometricClicked()
            }
        } else {
            // The toast uses the activity as its context and shows the pro hint for a short time.
            android.widget.Toast.makeText(activity, R.string.settings_biometric_login_pro_hint, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    // The context is wrapped in lambdas so that SettingsScreen never handles a Context itself.
    SettingsScreen(
        isBiometricEnabled = isBiometricEnabled,
        billingStatus = billingStatus,
        setupState = setupState,
        onToggleBiometric = onBiometricToggle,
        onCheckHealth = onHealthCheck,
        onImportPassword = onImportPassword,
        onBackupRestore = onBackupRestore,
        onPasswordGenerate = onPasswordGenerate,
        onExportPassword = onExportPassword,
        onUpgrade = onUpgrade,
        onPrivacyPolicy = { viewModel.privacyPolicy(context) },
        onFeedback = { viewModel.feedback(context) }
    )
}

/**
 * Stateless layout. Every action leaves through a callback, and the biometric switch gets its
 * state from the caller. The rows appear in this order: pro banner, import, generator, biometric,
 * health, backup, privacy, feedback, then the version label.
 */
@Composable
fun SettingsScreen(
    isBiometricEnabled: Boolean,
    billingStatus: BillingStatus,
    setupState: BiometricSetupState,
    onToggleBiometric: (Boolean) -> Unit,
    onCheckHealth: () -> Unit,
    onImportPassword: () -> Unit,
    onBackupRestore: () -> Unit,
    onPasswordGenerate: () -> Unit,
    onExportPassword: () -> Unit,
    onUpgrade: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onFeedback: () -> Unit,
) {
    // The header sits in the outer column and does not scroll. Only the inner column below it
    // scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // ===== Header: 使用主色 Medium Title =====
        Text(
            text = stringResource(R.string.settings_title),
            modifier = Modifier.padding(start = 24.dp, top = 84.dp),
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.primary,
        )
        // The inner column applies verticalScroll before padding, so the 24dp horizontal padding
        // is inside the scrolling content.
        Spacer(Modifier.height(30.dp))
        // ===== 内容区域 =====
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // ===== SettingsProItem =====
            SettingsProItem(status = billingStatus, onClick = onUpgrade)
            // ===== SettingsItem =====
            SettingsItem(
                R.drawable.ic_settings_import,
                stringResource(R.string.settings_import_password),
                onClick = onImportPassword
            )
            SettingsItem(
                R.drawable.ic_settings_casino,
                stringResource(R.string.settings_password_generator),
                onClick = onPasswordGenerate
            )
            // ===== SettingsBiometricItem =====
            SettingsBiometricItem(
                isBiometricEnabled = isBiometricEnabled,
                setupState = setupState,
                onToggleBiometric = onToggleBiometric
            )
            // ===== SettingsItem =====
            SettingsItem(
                R.drawable.ic_settings_health,
                stringResource(R.string.settings_password_health),
                onClick = onCheckHealth
            )
            SettingsItem(
                R.drawable.ic_settings_backup,
                stringResource(R.string.settings_backup_restore),
                onClick = onBackupRestore
            )
            SettingsItem(
                R.drawable.ic_settings_privacy,
                stringResource(R.string.settings_privacy_policy),
                onClick = onPrivacyPolicy
            )
            SettingsItem(
                R.drawable.ic_settings_feedback,
                stringResource(R.string.settings_feedback),
                onClick = onFeedback
            )
            // A full-width row with centered arrangement puts the version label in the middle of
            // the column.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = "Ver 1.0.3",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.outline
                )
            }
            // Adds 112dp of empty scrollable space below the version label.
            Spacer(Modifier.height(112.dp))
        }
    }
}

/**
 * One row with a controlled Switch. It is enabled only when setupState is Idle, so it cannot be
 * tapped again while a setup request is AwaitingAuthentication or still in another non-Idle state.
 */
@Composable
private fun SettingsBiometricItem(
    isBiometricEnabled: Boolean,
    setupState: BiometricSetupState,
    onToggleBiometric: (Boolean) -> Unit,
) {
    // Unlike SettingsItem, this row has a fixed 72dp height and only horizontal padding. It is not
    // clickable itself; only the switch reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified draws the drawable in its own colors instead of tinting it.
        Icon(
            painter = painterResource(R.drawable.ic_settings_biometric),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(R.string.settings_biometric_login),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // The switch is controlled. Toggling it only calls onToggleBiometric, and the visible
        // checked state changes only after isBiometricEnabled is recomposed with a new value.
        Switch(
            checked = isBiometricEnabled,
            onCheckedChange = onToggleBiometric,
            enabled = setupState is BiometricSetupState.Idle,
        )
    }
}

/**
 * A tappable navigation row with a drawable icon, a title that takes the remaining width, and a
 * trailing arrow.
 */
@Composable
private fun SettingsItem(
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable so both the fill and the ripple get the rounded
    // shape. Clickable comes before padding so the whole row, padding included, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .clickable(onClick = onClick)
            .padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * The banner row opens onUpgrade for every billing status. Only its text depends on whether the
 * user is pro.
 */
@Composable
private fun SettingsProItem(
    status: BillingStatus,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable(onClick = onClick)
            .padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_launcher_round),
            modifier = Modifier.size(48.dp),
            contentDescription = null,
        )
        // Non-pro users see the upgrade title and description. Pro users see their current plan
        // instead.
        if (!status.isPro()) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(R.string.settings_pro_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = stringResource(R.string.settings_pro_description),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(R.string.settings_pro_current_plan),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Checks lifelong first, then yearly; any other pro status shows the monthly
                // label. For example, a status that is pro but neither lifelong nor yearly shows
                // monthly.
                Text(
                    text = if (status.isProLifelong()) stringResource(R.string.settings_pro_lifelong) else if (status.isProYearly()) stringResource(R.string.settings_pro_yearly) else stringResource(R.string.settings_pro_monthly),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        // The trailing arrow is shown in both branches, matching the rows below.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
