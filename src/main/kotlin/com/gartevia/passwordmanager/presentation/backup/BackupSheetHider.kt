/*
 * Wraps a Material3 SheetState so callers can hide the bottom sheet through one invokable object.
 */
package com.gartevia.passwordmanager.presentation.backup

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

internal class BackupSheetHider(
    private val sheetState: SheetState
) {
    suspend operator fun invoke(
        coroutineScope: CoroutineScope
    ) {
        // Suspends until the sheet's hide animation finishes, so it must run inside a coroutine.
        sheetState.hide()
    }
}
