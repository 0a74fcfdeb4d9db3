/*
 * Turns a per-field content-type function into a lookup by position over a fixed list.
 */
package com.gartevia.passwordmanager.presentation.edit

private class ContentTypeAt(
    private val contentType: (UiField) -> Any?,
    private val items: List<UiField>
) : (Int) -> Any? {
    /**
     * Any out-of-range index throws IndexOutOfBoundsException from the list access.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
