/*
 * Suspends until the given sheet has finished hiding.
 */
package com.gartevia.passwordmanager.presentation.edit

import androidx.compose.material3.SheetState

suspend fun hideIconSheet(sheetState: SheetState) {
    sheetState.hide()
}
