/*
 * Builds the backup and restore screen: BackupRoute wires the view model's state, two system file
 * pickers and a password sheet to the stateless BackupScreen, which draws a header, two action
 * rows and a progress bar. Control runs from a row tap to a picker, from the picked Uri to the
 * view model, and back through backupState, whose results become a toast followed by resetState.
 */
package com.gartevia.passwordmanager.presentation.backup

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.RoundIconButton
import kotlinx.coroutines.launch

/**
 * Backup writes a zip to a file the user creates; restore reads a zip the user opens, after asking
 * for the password the backup was made with. Each result is shown once as a toast, then the state
 * goes back to Idle.
 */
@Composable
fun BackupRoute(
    onBackClicked: () -> Unit,
    viewModel: BackupViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Collection pauses when the lifecycle drops below STARTED, so no toast fires while the screen
    // is in the background.
    val state by viewModel.backupState.collectAsStateWithLifecycle()

    // The backup file chosen for a restore, held while the password sheet is open.
    var restoreUri by remember { mutableStateOf<Uri?>(null) }

    // The string passed to launch is only the suggested file name; a null Uri means the picker was
    // cancelled, and nothing happens.
    val backupLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/zip")
    ) { uri -> if (uri != null) viewModel.backup(uri) }

    // The launch call also accepts application/octet-stream, so a zip whose provider reports that
    // generic type can be picked. A null Uri from a cancelled picker leaves restoreUri null, so no
    // sheet appears.
    val restoreLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri -> restoreUri = uri }

    // Keyed on state, so the block reruns on each new state; InProgress and Idle fall to the else
    // branch and show nothing.
    LaunchedEffect(state) {
        val messageRes = when (val current = state) {
            is BackupState.Success -> current.message.toStringRes()
            is BackupState.Error -> current.message.toStringRes()
            else -> null
        }
        if (messageRes != null) {
            Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            // Resetting moves state away from this result, so a later result equal to it is still
            // a fresh change for the StateFlow and for this effect's key.
            viewModel.resetState()
        }
    }

    // Only callbacks go down, and BackupScreen keeps no state of its own, so everything it draws
    // follows the state passed in.
    BackupScreen(
        state = state,
        onBackClick = onBackClicked,
        onBackupClick = { backupLauncher.launch("password_backup.zip") },
        onRestoreClick = { restoreLauncher.launch(arrayOf("application/zip", "application/octet-stream")) }
    )

    // The sheet is in composition only while a Uri is held; both closing paths clear it, and
    // onRestore clears it before starting the restore with the Uri captured here.
    restoreUri?.let { uri ->
        RestorePasswordSheet(
            onDismissRequest = { restoreUri = null },
            onRestore = { password ->
                restoreUri = null
                viewModel.restore(uri, password)
            }
        )
    }
}

@Composable
fun BackupScreen(
    state: BackupState,
    onBackClick: () -> Unit,
    onBackupClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    // Derived from the state on each recomposition; it both disables the rows and shows the
    // progress bar.
    val inProgress = state is BackupState.InProgress

    // Navigation-bar insets are applied here, but the top offset comes from the header's fixed 80
    // dp padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 80.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RoundIconButton(R.drawable.ic_back, onBackClick)
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.backup_restore_title),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary
            )
        }

        // spacedBy adds 18 dp on each side of this spacer, so the header and the first row end up
        // 18 + 12 + 18 = 48 dp apart.
        Spacer(Modifier.height(12.dp))

        // Both actions wait while one is running.
        BackupItem(R.drawable.ic_backup, stringResource(R.string.backup_restore_backup), !inProgress, onBackupClick)
        BackupItem(R.drawable.ic_restore, stringResource(R.string.backup_restore_restore), !inProgress, onRestoreClick)

        Text(
            text = stringResource(R.string.backup_file_select_hint),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.outline
        )

        // No progress value is given, so the bar is indeterminate; it sits below the hint for as
        // long as InProgress lasts.
        if (inProgress) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun BackupItem(icon: Int, text: String, enabled: Boolean, onClick: () -> Unit) {
    // Modifier order matters: clip before background rounds both the fill and the ripple, and
    // clickable before padding makes the whole 72 dp row the touch target. When disabled, the row
    // keeps its look and only stops taking clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon with no content description; the row's text names the action.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Asks for the backup's master password; the restore starts once the sheet is hidden.
 */
@Composable
private fun RestorePasswordSheet(
    onDismissRequest: () -> Unit,
    onRestore: (String) -> Unit
) {
    // Held so the button can animate the sheet away before the restore begins.
    val sheetState = rememberModalBottomSheetState()
    // Scope of this composition; jobs launched here are cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // Starts empty each time the sheet opens, because the sheet leaves composition whenever
    // restoreUri is cleared.
    var password by remember { mutableStateOf("") }

    // A swipe down or a tap outside calls onDismissRequest, which clears the Uri without
    // restoring.
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
        containerColor = MaterialTheme.colorScheme.surface,
        shape = RoundedCornerShape(30.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            BackupScreenContents.enterPasswordTitle()
            // Masked with bullets and paired with a password keyboard; the transparent indicator
            // colours drop the underline so the field matches the rounded rows.
            TextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                shape = RoundedCornerShape(30.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                )
            )
            // The entered text is read when the hide job finishes, not when the button is pressed.
            Button(
                onClick = {
                    scope.launch {
                        // invokeOnCompletion fires however the job ends, so onRestore still runs
                        // if hiding is cancelled or throws.
                        BackupSheetHider(sheetState)(this)
                    }.invokeOnCompletion { onRestore(password) }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = CircleShape,
                content = BackupScreenContents.restoreButtonLabel
            )
        }
    }
}

/**
 * Exhaustive when with no else branch: a new BackupSuccessMessage constant will not compile until
 * it is mapped here.
 */
private fun BackupSuccessMessage.toStringRes(): Int = when (this) {
    BackupSuccessMessage.BACKUP_COMPLETE -> R.string.backup_success_backup_complete
    BackupSuccessMessage.RESTORE_COMPLETE -> R.string.backup_success_restore_complete
}

/**
 * Same rule as above: each error constant needs its own string resource.
 */
private fun BackupErrorMessage.toStringRes(): Int = when (this) {
    BackupErrorMessage.BACKUP_FAILED -> R.string.backup_error_backup_failed
    BackupErrorMessage.RESTORE_FAILED -> R.string.backup_error_restore_failed
    BackupErrorMessage.INVALID_PASSWORD -> R.string.backup_error_invalid_password
    BackupErrorMessage.SALT_OR_VERIFIER_NOT_FOUND -> R.string.backup_error_salt_or_verifier_not_found
    BackupErrorMessage.DB_FILE_NOT_FOUND_IN_BACKUP -> R.string.backup_error_db_file_not_found_in_backup
    BackupErrorMessage.METADATA_FILE_NOT_FOUND_IN_BACKUP -> R.string.backup_error_metadata_file_not_found_in_backup
}
