/*
 * Describes one editable field of an entry, labelled by a key or a custom label.
 */
package com.gartevia.passwordmanager.presentation.edit

import com.gartevia.passwordmanager.data.database.entity.FieldType
import java.util.UUID

/**
 * Every property except id is var, so a field can be changed in place; id defaults to a new random
 * UUID string.
 */
data class UiField(
    val id: String = UUID.randomUUID().toString(),
    var labelKey: String? = null,
    var customLabel: String? = null,
    var value: String = "",
    var type: FieldType = FieldType.TEXT,
    var isProtected: Boolean = false
)
