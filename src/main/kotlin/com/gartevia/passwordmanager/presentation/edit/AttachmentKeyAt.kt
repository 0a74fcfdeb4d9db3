/*
 * Turns a per-attachment key function into a lookup by position over a fixed list.
 */
package com.gartevia.passwordmanager.presentation.edit

private class AttachmentKeyAt(
    private val key: (UiAttachment) -> Any,
    private val items: List<UiAttachment>
) : (Int) -> Any {
    /**
     * An index past the list's end throws instead of returning a key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
