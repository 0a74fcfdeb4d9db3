/*
 * Holds the label and text lambdas that the delete confirmation dialog places into its slots; each
 * reads a string resource, so it follows the current locale.
 */
package com.gartevia.passwordmanager.presentation.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartevia.passwordmanager.R

/**
 * Shared content lambdas for the delete confirmation dialog.
 */
public object DetailScreenContents {
  /**
   * Button labels take RowScope because button content slots provide one. Keeping them as vals
   * reuses the same lambda instances across recompositions.
   */
  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete_confirmation_cancel_button))
  }

  /**
   * Title and message lambdas have no RowScope receiver, so they fit slots typed as plain
   * composable content rather than button content.
   */
  internal val titleText: @Composable () -> Unit = {
    Text(stringResource(R.string.delete_confirmation_title))
  }

  internal val confirmButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete_confirmation_confirm_button))
  }

  internal val messageText: @Composable () -> Unit = {
    Text(stringResource(R.string.delete_confirmation_single_message))
  }
}
