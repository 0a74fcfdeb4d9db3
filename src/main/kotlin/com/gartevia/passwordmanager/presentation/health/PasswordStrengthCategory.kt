/*
 * Declares a source-only IntDef annotation that restricts an annotated Int to the strong, medium
 * and weak constants 0, 1 and 2, checked by lint and absent from bytecode.
 */
package com.gartevia.passwordmanager.presentation.health

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(value = [
    PasswordStrengthCategory.STRONG,
    PasswordStrengthCategory.MEDIUM,
    PasswordStrengthCategory.WEAK
])
@Retention(AnnotationRetention.SOURCE)
annotation class PasswordStrengthCategory {
    companion object {
        const val STRONG = 0
        const val MEDIUM = 1
        const val WEAK = 2
    }
}
