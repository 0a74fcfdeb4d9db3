/*
 * Renders the attachment at a given position as an editable image row, binding its click and
 * remove actions to that specific attachment.
 */
package com.gartevia.passwordmanager.presentation.edit

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gartevia.passwordmanager.presentation.edit.widget.EditImageItem

@Composable
private fun LazyItemScope.EditAttachmentItem(
    index: Int,
    items: List<UiAttachment>,
    onImageClick: (Uri) -> Unit,
    onRemoveAttachment: (UiAttachment) -> Unit
) {
    // The attachment is read once here, so both lambdas below hand its own uri or object to the
    // callers rather than the index.
    val attachment = items[index]
    EditImageItem(
        attachment = attachment,
        onImageClick = { onImageClick(attachment.uri) },
        onRemoveAttachment = { onRemoveAttachment(attachment) }
    )
}
