package com.gartevia.passwordmanager.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartevia.passwordmanager.R

/**
 * Shared composable contents used by the main page.
 */
object MainPageContents {

    /** Label of the import button shown when the list is empty. */
    internal val importButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.main_empty_hint_import),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /** Label of the confirm button in the delete dialog. */
    internal val deleteConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete_confirmation_confirm_button))
    }

    /** Label of the cancel button in the delete dialog. */
    internal val deleteCancelButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete_confirmation_cancel_button))
    }

    /** Title of the delete dialog. */
    internal val deleteTitleText: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_confirmation_title))
    }

    /** Message of the delete dialog when several entries are selected. */
    internal val deleteMultipleMessageText: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_confirmation_multiple_message))
    }
}
