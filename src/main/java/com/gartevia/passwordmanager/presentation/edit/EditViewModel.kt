package com.gartevia.passwordmanager.presentation.edit

import android.content.Context

fun UiField.getDisplayName(context: Context): String {
    // An unresolved labelKey is shown raw; customLabel applies only without labelKey.
    return this.labelKey?.let {
        val resId = context.resources.getIdentifier(it, "string", context.packageName)
        if (resId != 0) context.getString(resId) else it
    } ?: this.customLabel ?: ""
}
