/*
 * Builds the entry detail screen: DetailRoute collects the view model's entry and delete-dialog
 * flags, owns the clipboard, delete and full-screen image state, and feeds the stateless
 * DetailScreen. DetailScreen lays out a header of actions, then a lazy list of the title row, one
 * row per custom field, one per attachment and a last-modified line.
 */
package com.gartevia.passwordmanager.presentation.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.presentation.edit.UiField
import com.gartevia.passwordmanager.presentation.edit.getDisplayName
import com.gartevia.passwordmanager.widget.CategoryIcon
import com.gartevia.passwordmanager.widget.FullScreenImageViewer
import com.gartevia.passwordmanager.widget.RoundIconButton
import java.io.File
import java.text.DateFormat

/**
 * Connects the view model to DetailScreen. After a confirmed delete the screen is left once the
 * entry is gone from the database.
 */
@Composable
fun DetailRoute(
    onBackClick: () -> Unit,
    onEditClick: (Long) -> Unit,
    viewModel: DetailViewModel = hiltViewModel(),
) {
    // entry is null both before the first load and after deletion, so null alone cannot signal
    // that the entry was deleted.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Dialog visibility lives in the view model; the dialog below is composed only while this is
    // true.
    val showDeleteConfirmation by viewModel.showDeleteConfirmation.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Set only by the dialog's confirm button; it tells the effect below that a null entry means
    // deleted rather than not yet loaded.
    var deleted by remember { mutableStateOf(false) }
    // Non-null while an attachment is open in the full-screen viewer.
    var imageUri by remember { mutableStateOf<Uri?>(null) }

    // Reruns whenever either key changes. E.g. confirm sets deleted while the entry is still
    // loaded, so nothing happens; when uiState next reports no entry, onBackClick runs.
    LaunchedEffect(deleted, state.entry) {
        if (deleted && state.entry == null) onBackClick()
    }

    // Clipboard work stays here because it needs the Android Context; the value goes out as plain
    // text labelled password, followed by a short toast.
    DetailScreen(
        uiState = state,
        onBackClick = onBackClick,
        onEditClick = onEditClick,
        onFavoriteClick = viewModel::toggleFavorite,
        onDeleteClick = viewModel::requestDelete,
        onCopyPassword = { password ->
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("password", password))
            Toast.makeText(context, R.string.detail_password_copied, Toast.LENGTH_SHORT).show()
        },
        onImageClick = { imageUri = it }
    )

    if (showDeleteConfirmation) {
        // On confirm, cancelDelete hides the dialog first, and deleted is set before deleteEntry
        // so the flag is already true whenever the entry disappears. Dismissing by either route
        // only hides the dialog.
        AlertDialog(
            onDismissRequest = viewModel::cancelDelete,
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.cancelDelete()
                        deleted = true
                        viewModel.deleteEntry()
                    },
                    content = DetailScreenContents.confirmButtonText
                )
            },
            dismissButton = {
                TextButton(
                    onClick = viewModel::cancelDelete,
                    content = DetailScreenContents.cancelButtonText
                )
            },
            title = DetailScreenContents.titleText,
            text = DetailScreenContents.messageText
        )
    }

    // Composed only while an image is chosen; onDismiss clears it.
    imageUri?.let { uri ->
        FullScreenImageViewer(
            uri = uri,
            onDismiss = { imageUri = null }
        )
    }
}

/**
 * Stateless apart from which protected fields are revealed. Protected values are masked until
 * their eye button is tapped; password fields also get a copy button.
 */
@Composable
fun DetailScreen(
    uiState: DetailUiState,
    onBackClick: () -> Unit,
    onEditClick: (Long) -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCopyPassword: (String) -> Unit,
    onImageClick: (Uri) -> Unit,
) {
    val fullEntry = uiState.entry
    // Ids of the fields currently unmasked. Plain remember keeps it across recompositions but not
    // across configuration changes; each toggle builds a new set so the change is observed.
    var revealedIds by remember { mutableStateOf(setOf<Long>()) }

    // navigationBarsPadding keeps the end of the list clear of the navigation bar; the top is left
    // to the header's own padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
    ) {
        DetailHeader(
            fullEntry = fullEntry,
            onBackClick = onBackClick,
            onEditClick = onEditClick,
            onFavoriteClick = onFavoriteClick,
            onDeleteClick = onDeleteClick
        )

        // Before the load and after deletion, only the header is shown.
        if (fullEntry == null) return@Column

        // Item order is fixed: title row, each field, each attachment, then the modified date; the
        // 24 dp padding applies on all four sides.
        LazyColumn(
            contentPadding = PaddingValues(24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CategoryIcon(fullEntry.entry.type, fullEntry.entry.icon)
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = fullEntry.entry.title,
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }

            // Reveal state is keyed by field id, so toggling one row leaves the others as they
            // are; the copy lambda passes the raw, unmasked value.
            items(fullEntry.fields) { field ->
                DetailFieldItem(
                    field = field,
                    revealed = field.id in revealedIds,
                    onToggleReveal = {
                        revealedIds = if (field.id in revealedIds) revealedIds - field.id else revealedIds + field.id
                    },
                    onCopyPassword = { onCopyPassword(field.value) }
                )
            }

            // The stored path becomes a file Uri, used both for the thumbnail and, on tap, for the
            // viewer.
            items(fullEntry.attachments) { attachment ->
                val uri = Uri.fromFile(File(attachment.filePath))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(30.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainer)
                        .clickable { onImageClick(uri) }
                        .padding(horizontal = 24.dp, vertical = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all leftover width so the 42 dp thumbnail always
                    // fits; long names are cut at one line.
                    Text(
                        text = attachment.originalFileName,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1
                    )
                    Spacer(Modifier.width(12.dp))
                    // Coil loads the Uri off the main thread; Crop fills the 42 dp square,
                    // trimming the longer side.
                    AsyncImage(
                        model = uri,
                        contentDescription = null,
                        modifier = Modifier
                            .size(42.dp)
                            .clip(RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            item {
                // getDateTimeInstance uses the default locale, time zone and medium style, and a
                // new formatter is made each time this item composes.
                Text(
                    text = stringResource(R.string.detail_date_modified) + ": " +
                            DateFormat.getDateTimeInstance().format(fullEntry.entry.updatedAt),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.outline
                )
            }
        }
    }
}

@Composable
private fun DetailHeader(
    fullEntry: FullEntry?,
    onBackClick: () -> Unit,
    onEditClick: (Long) -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // The top offset is a fixed 80 dp rather than the status-bar inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 80.dp, end = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoundIconButton(R.drawable.ic_back, onBackClick)
        // The weighted spacer pushes every action button to the right edge.
        Spacer(Modifier.weight(1f))
        // The actions need a loaded entry.
        if (fullEntry != null) {
            // The star follows isFavorite from uiState, so it changes only after the view model
            // publishes the toggled entry.
            RoundIconButton(
                if (fullEntry.entry.isFavorite) R.drawable.ic_star_filled else R.drawable.ic_star,
                onFavoriteClick
            )
            RoundIconButton(R.drawable.ic_edit, onClick = { onEditClick(fullEntry.entry.id) })
            RoundIconButton(R.drawable.ic_delete, onDeleteClick)
        }
    }
}

@Composable
private fun DetailFieldItem(
    field: CustomField,
    revealed: Boolean,
    onToggleReveal: () -> Unit,
    onCopyPassword: () -> Unit
) {
    // Needed to resolve string resources for the label.
    val context = LocalContext.current
    // Same label rules as the edit screen.
    val label = UiField(labelKey = field.labelKey, customLabel = field.customLabel).getDisplayName(context)

    // Same rounded, filled row style as the attachment rows; label and value stack in the weighted
    // column, and the buttons sit at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.outline
            )
            // Masking keeps the length: a 6-character protected value shows as six asterisks until
            // revealed.
            Text(
                text = if (field.isProtected && !revealed) "*".repeat(field.value.length) else field.value,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        // The eye toggle appears only for protected fields, whatever their type.
        if (field.isProtected) {
            RoundIconButton(
                if (revealed) R.drawable.ic_visibility_off else R.drawable.ic_visibility, onToggleReveal,
                background = Color.Transparent, tint = MaterialTheme.colorScheme.outline
            )
        }
        // Copy depends on type alone, so a protected password field shows both buttons, and
        // copying works while the value is still masked.
        if (field.type == FieldType.PASSWORD) {
            RoundIconButton(
                R.drawable.ic_copy, onCopyPassword,
                background = Color.Transparent, tint = MaterialTheme.colorScheme.outline
            )
        }
    }
}
