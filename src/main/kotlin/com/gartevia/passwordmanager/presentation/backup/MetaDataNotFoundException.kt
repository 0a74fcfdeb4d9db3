/*
 * IOException subtype with no message, set apart from other I/O failures only by its type.
 */
package com.gartevia.passwordmanager.presentation.backup

import java.io.IOException

internal class MetaDataNotFoundException: IOException()
