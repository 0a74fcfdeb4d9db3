/*
 * Turns a per-field key function into a lookup by position over a fixed list.
 */
package com.gartevia.passwordmanager.presentation.edit

private class KeyedItemAt(
    private val key: (UiField) -> Any,
    private val items: List<UiField>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
