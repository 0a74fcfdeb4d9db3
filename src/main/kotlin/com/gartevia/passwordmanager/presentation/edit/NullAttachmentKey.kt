package com.gartevia.passwordmanager.presentation.edit

/**
 * Returns null for any item passed in, whatever its type.
 */
private object NullAttachmentKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
