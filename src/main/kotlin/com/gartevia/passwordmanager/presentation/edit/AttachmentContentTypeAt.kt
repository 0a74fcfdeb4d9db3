/*
 * Maps a list position to the content type of the attachment there, applying the given function to
 * the item at that position.
 */
package com.gartevia.passwordmanager.presentation.edit

private class AttachmentContentTypeAt(
    private val contentType: (UiAttachment) -> Any?,
    private val items: List<UiAttachment>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
