package com.gartevia.passwordmanager.presentation.home

/**
 * Maps a lazy list index to the content type of the item at that index.
 */
internal class ItemsContentTypeFunction(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {

    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
