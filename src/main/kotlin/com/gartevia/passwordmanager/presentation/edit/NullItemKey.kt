package com.gartevia.passwordmanager.presentation.edit

/**
 * Ignores its argument and returns null for every input.
 */
private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
