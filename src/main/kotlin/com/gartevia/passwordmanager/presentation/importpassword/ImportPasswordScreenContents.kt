/*
 * Holds the composable label and dialog slots of the import password screen as fixed lambdas,
 * which its buttons and invalid-file dialog take as content parameters. The button labels take a
 * RowScope receiver so they fit a button's content slot. The dialog title and message are plain
 * composables. Every label is read through stringResource at composition, so it follows the
 * current locale and configuration.
 */
package com.gartevia.passwordmanager.presentation.importpassword

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R

// Shared button labels and invalid-file dialog content of the import password screen.
object ImportPasswordScreenContents {
    /**
     * Each lambda is a single instance held by the object, so every caller and recomposition
     * reuses the same one. Next and Done use onPrimary, so they expect a button filled with the
     * primary color.
     */
    internal val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.import_passwords_next_button),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Upload and Cancel use primary text, which only reads well on an unfilled button surface.
     */
    internal val uploadCsvButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.import_passwords_upload_csv_button),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Shares its color and style with the upload label, so changing one without the other makes
     * the two unfilled buttons look different.
     */
    internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.import_passwords_cancel_button),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Styled exactly like the next label and differing only in its string, so a style change to
     * one belongs on both.
     */
    internal val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.import_passwords_done_button),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * No color or style is given, so the label takes the defaults of the enclosing button.
     */
    internal val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.import_passwords_ok_button))
    }

    /**
     * Title slot of the invalid-file dialog: an error-tinted icon and the title text side by side,
     * centered vertically on one line.
     */
    internal val invalidFileDialogTitle: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The null description marks the icon as decorative, so screen readers announce only
            // the title text.
            Icon(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error
            )
            // A fixed 8dp gap keeps the icon off the title text.
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.import_passwords_invalid_file_dialog_title))
        }
    }

    /**
     * Message slot of the same dialog; it takes no arguments, so the text is the same whatever
     * file was rejected.
     */
    internal val invalidFileDialogMessage: @Composable () -> Unit = {
        Text(text = stringResource(R.string.import_passwords_invalid_file_dialog_message))
    }
}
