/*
 * Suspends until the given sheet finishes its hide animation.
 */
package com.gartevia.passwordmanager.presentation.edit

import androidx.compose.material3.SheetState

suspend fun hideCustomSheet(sheetState: SheetState) {
    sheetState.hide()
}
