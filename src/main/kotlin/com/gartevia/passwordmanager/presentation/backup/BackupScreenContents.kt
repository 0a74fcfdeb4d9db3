/*
 * Gives the backup screen's restore-button label and password-sheet title as fixed lambdas, each
 * reading its string resource when composed.
 */
package com.gartevia.passwordmanager.presentation.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartevia.passwordmanager.R

/**
 * Lambdas created once here, so every recomposition reuses the same instances.
 */
object BackupScreenContents {

    /**
     * Has a RowScope receiver, matching a button's content slot.
     */
    val restoreButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.backup_restore_restore))
    }

    /**
     * Takes no receiver and is called directly inside the sheet's column rather than passed to a
     * slot.
     */
    val enterPasswordTitle: @Composable () -> Unit =
        {
            Text(stringResource(R.string.backup_restore_enter_password))
        }
}
