package com.gartevia.passwordmanager.presentation.home

/**
 * Maps a lazy list index to the key of the item at that index.
 */
internal class ItemsKeyFunction(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {

    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
