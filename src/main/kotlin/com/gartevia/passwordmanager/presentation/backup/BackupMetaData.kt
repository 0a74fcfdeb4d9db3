/*
 * Pairs a salt string with a password-verifier string as one immutable value.
 */
package com.gartevia.passwordmanager.presentation.backup

data class BackupMetaData(
    val salt: String,
    val passwordVerifier: String
)
