/*
 * SecurityException subtype, so it is unchecked, and it carries no message or cause.
 */
package com.gartevia.passwordmanager.presentation.backup

internal class InvalidPasswordException : SecurityException()
