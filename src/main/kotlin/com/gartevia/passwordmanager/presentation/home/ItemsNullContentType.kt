package com.gartevia.passwordmanager.presentation.home

/**
 * Default content type for lazy list items: every item gets no content type.
 */
internal object ItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Null for every item puts all items in one content-type group.
     */
    override fun invoke(item: Any?): Nothing? = null
}
