/*
 * Drives the password import screen, moving from a CSV file picker through an import progress view
 * to a completion view. ImportPasswordRoute collects the view model's uiState and wires a document
 * picker whose result goes to the view model. ImportPasswordScreen then chooses a step purely from
 * uiState.status. When the status becomes FileSelected, the screen calls back into the view model
 * to start the import. Progress counts come back through later uiState updates, and an Error
 * status overlays a dismissible dialog on the first step.
 */
package com.gartevia.passwordmanager.presentation.importpassword

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R

@Composable
fun ImportPasswordRoute(
    onBackClick: () -> Unit,
    viewModel: ImportPasswordViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates are only collected while the owner is at
    // least started and every new value recomposes the screen below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The OpenDocument contract hands the picked document's Uri, or null if the picker is
    // cancelled, straight to viewModel.onFileSelected. The view model's reaction is what
    // eventually turns the status into FileSelected.
    val filePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
        onResult = viewModel::onFileSelected
    )

    // onDone reuses onBackClick, so finishing an import leaves the screen the same way the close
    // button does.
    ImportPasswordScreen(
        uiState = uiState,
        onBackClick = onBackClick,
        onUploadClick = {
            filePickerLauncher.launch(arrayOf(
                "text/csv",
                "text/comma-separated-values",
                "application/csv",
                "application/vnd.ms-excel",
                "text/plain"
            ))
        },
        onStartImport = viewModel::startImport,
        onCancel = viewModel::onCancel,
        onDone = onBackClick,
        onErrorDialogDismissed = viewModel::onErrorDialogDismissed
    )
}

@Composable
fun ImportPasswordScreen(
    uiState: ImportPasswordUiState,
    onBackClick: () -> Unit,
    onUploadClick: () -> Unit,
    onStartImport: (Uri) -> Unit,
    onCancel: () -> Unit,
    onDone: () -> Unit,
    onErrorDialogDismissed: () -> Unit
) {
    // Reading status into a local val lets the smart casts in the if and when below expose subtype
    // members such as uri.
    val status = uiState.status

    // Trigger import when file is selected
    if (status is ImportStatus.FileSelected) {
        // Keyed on the status value, the effect launches once when FileSelected first appears and
        // does not relaunch on recompositions with an equal status. It relaunches only if the key
        // changes, so the import is not started again on every frame.
        LaunchedEffect(status) {
            onStartImport(status.uri)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // FileSelected deliberately renders the same initial step as Initial, because it is only a
        // short hand-off before the effect above starts the import.
        when (status) {
            is ImportStatus.Initial, is ImportStatus.FileSelected -> {
                InitialStep(
                    onBackClick = onBackClick,
                    onUploadClick = onUploadClick
                )
            }

            is ImportStatus.InProgress -> {
                InProgressStep(
                    uiState = uiState,
                    onCancel = onCancel,
                    onBackClick = onBackClick
                )
            }

            is ImportStatus.Completed -> {
                CompletedStep(
                    uiState = uiState,
                    onDone = onDone,
                    onBackClick = onBackClick
                )
            }

            is ImportStatus.Error -> {
                // Show the initial step with error dialog overlay
                InitialStep(
                    onBackClick = onBackClick,
                    onUploadClick = onUploadClick
                )
                // The dialog is drawn after InitialStep inside the same Box, so it sits on top of
                // the upload screen. Dismissing it is left to the view model to move the status
                // away from Error.
                ErrorDialog(onDismiss = onErrorDialogDismissed)
            }
        }
    }
}

// ─── Error Dialog ──────────────────────────────────────────────────────────────

@Composable
private fun ErrorDialog(onDismiss: () -> Unit) {
    // Both a tap outside the dialog and the OK button call the same onDismiss, so there is one way
    // out of the error state.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // The TextButton's RowScope receiver is forwarded so the shared content helper can
                // lay out its children inside the button's row.
                ImportPasswordScreenContents.okButtonContent(this)
            }
        },
        title = {
            ImportPasswordScreenContents.invalidFileDialogTitle()
        },
        text = {
            ImportPasswordScreenContents.invalidFileDialogMessage()
        }
    )
}

// ─── Step 1: Initial ──────────────────────────────────────────────────────────

@Composable
private fun InitialStep(
    onBackClick: () -> Unit,
    onUploadClick: () -> Unit
) {
    // The context is captured during composition because the button's onClick lambda runs outside
    // composition and cannot read LocalContext there.
    val context = LocalContext.current

    // The background is applied before navigationBarsPadding and the horizontal padding, so the
    // surface colour also fills the inset and padding areas.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
    ) {
        ImportHeader(onBackClick = onBackClick)

        Spacer(Modifier.height(30.dp))

        Text(
            text = stringResource(R.string.import_passwords_from_google_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(Modifier.height(48.dp))

        Image(
            painter = painterResource(R.drawable.img_import_from_google),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(264.dp)
                .height(200.dp)
        )

        Spacer(Modifier.height(48.dp))

        StepIndicator(number = 1, text = stringResource(R.string.import_passwords_step_1))
        // This Spacer draws the connector between step circles. Its 1dp width and 24dp height are
        // painted by background, and the 20dp start padding puts it near the centre of the 42dp
        // circles.
        Spacer(
            modifier = Modifier
                .padding(start = 20.dp, top = 2.dp, bottom = 2.dp)
                .height(24.dp)
                .width(1.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
        StepIndicator(number = 2, text = stringResource(R.string.import_passwords_step_2))
        Spacer(
            modifier = Modifier
                .padding(start = 20.dp, top = 2.dp, bottom = 2.dp)
                .height(24.dp)
                .width(1.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
        StepIndicator(number = 3, text = stringResource(R.string.import_passwords_step_3))

        // The weighted spacer takes all leftover height, pinning the two buttons to the bottom
        // whatever the screen size.
        Spacer(Modifier.weight(1f))

        // This button does not advance the import state. It fires an ACTION_VIEW intent for the
        // parsed web address, letting whatever app handles that URI open it.
        Button(
            onClick = {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://passwords.google.com/options"))
                context.startActivity(intent)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            ) {
            ImportPasswordScreenContents.nextButtonContent(this)
        }

        Spacer(Modifier.height(18.dp))

        // Only this button reaches the file picker, through onUploadClick supplied by the route.
        Button(
            onClick = onUploadClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.primary
            ),
            ) {
            ImportPasswordScreenContents.uploadCsvButtonContent(this)
        }

        Spacer(Modifier.height(24.dp))
    }
}

// ─── Step 2: In Progress ──────────────────────────────────────────────────────

@Composable
private fun InProgressStep(
    uiState: ImportPasswordUiState,
    onCancel: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
    ) {
        ImportHeader(onBackClick = onBackClick)

        Spacer(Modifier.height(30.dp))

        Text(
            text = stringResource(R.string.import_passwords_importing_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(Modifier.height(48.dp))

        // The label is a fixed literal and is not read from the chosen document.
        FileItem("Google Passwords.csv")

        Spacer(Modifier.height(30.dp))

        // Progress bar - fraction of passwords imported so far
        val progress = if (uiState.totalPasswords > 0)
            // The fraction comes from imported over total, guarded against a zero total. For
            // example, 3 of 12 gives 0.25, and a total of 0 yields 0f instead of a NaN from 0/0.
            uiState.importedPasswords.toFloat() / uiState.totalPasswords.toFloat()
        else 0f

        // The lambda form of progress reads the value when the indicator draws.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .height(6.dp),
            )

        Spacer(Modifier.height(8.dp))

        // Import count text
        Text(
            text = "${uiState.importedPasswords}/${uiState.totalPasswords}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.outline,
            modifier = Modifier.align(Alignment.End)
        )

        Spacer(Modifier.weight(1f))

        // Cancelling is delegated entirely to the view model; this step only reflects whatever
        // status it publishes next.
        OutlinedButton(
            onClick = onCancel,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
            ) {
            ImportPasswordScreenContents.cancelButtonContent(this)
        }

        Spacer(Modifier.height(24.dp))
    }
}

// ─── Step 3: Completed ────────────────────────────────────────────────────────

@Composable
private fun CompletedStep(
    uiState: ImportPasswordUiState,
    onDone: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
    ) {
        ImportHeader(onBackClick = onBackClick)

        Spacer(Modifier.height(30.dp))

        Text(
            text = stringResource(R.string.import_passwords_complete_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(Modifier.height(48.dp))

        FileItem("Google Passwords.csv")

        Spacer(Modifier.height(30.dp))

        // Progress bar at 100%
        LinearProgressIndicator(
            progress = { 1f },
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .height(6.dp),
            )

        Spacer(Modifier.height(8.dp))

        // Both sides of the count use totalPasswords, so the text always reads as complete, for
        // example "12/12", regardless of importedPasswords.
        Text(
            text = "${uiState.totalPasswords}/${uiState.totalPasswords}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.outline,
            modifier = Modifier.align(Alignment.End)
        )

        Spacer(Modifier.weight(1f))

        Button(
            onClick = onDone,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            ) {
            ImportPasswordScreenContents.doneButtonContent(this)
        }

        Spacer(Modifier.height(24.dp))
    }
}

// ─── Shared Components ────────────────────────────────────────────────────────

@Composable
private fun ImportHeader(onBackClick: () -> Unit) {
    // The 80dp top padding sets where the close button sits; the same header is reused by all
    // three steps, so changing it moves them all.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 80.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before clickable, so the touch ripple is confined to the circle.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .clickable(onClick = onBackClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

@Composable
private fun FileItem(fileName: String) {
    // The modifier order matters here: clipping before background gives the rounded 30dp pill, and
    // the padding after it insets the content inside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 24.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_csv),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }

        Spacer(Modifier.width(12.dp))

        Text(
            text = fileName,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

@Composable
private fun StepIndicator(number: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Only 1, 2 and 3 have their own counter drawable; any other number falls back to the
        // first counter icon, so a fourth step would silently show a 1.
        val textDrawable = when (number) {
            1 -> R.drawable.ic_counter_1
            2 -> R.drawable.ic_counter_2
            3 -> R.drawable.ic_counter_3
            else -> R.drawable.ic_counter_1
        }

        // The 42dp circle matches the header and file icons, keeping the connector lines in
        // InitialStep aligned under each circle.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.secondaryContainer),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(textDrawable),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }

        Spacer(Modifier.width(16.dp))

        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
