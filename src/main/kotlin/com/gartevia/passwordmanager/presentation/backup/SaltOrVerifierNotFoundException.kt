/*
 * Unchecked IllegalStateException subtype with no message or cause, so callers catch it by type.
 */
package com.gartevia.passwordmanager.presentation.backup

internal class SaltOrVerifierNotFoundException : IllegalStateException()
