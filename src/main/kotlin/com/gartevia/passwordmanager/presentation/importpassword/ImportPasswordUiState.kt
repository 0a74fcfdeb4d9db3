/*
 * Immutable snapshot of password import progress, starting at Initial with no file and zero
 * counts.
 */
package com.gartevia.passwordmanager.presentation.importpassword

data class ImportPasswordUiState(
    val status: ImportStatus = ImportStatus.Initial,
    val selectedFileName: String? = null,
    val totalPasswords: Int = 0,
    val importedPasswords: Int = 0
)
