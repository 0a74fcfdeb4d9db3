/*
 * Renders one image attachment as a row: a rounded card showing a label, the file name, the
 * formatted size and a thumbnail loaded from the attachment's URI, next to a round remove button.
 * The composable holds no state and reports both taps through callbacks, so the caller decides
 * what opening and removing do and must recompose with updated data for a removal to show.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.ext.formatFileSize
import com.gartevia.passwordmanager.presentation.edit.UiAttachment

/**
 * onImageClick takes no argument, so a caller listing several attachments has to bind the
 * attachment into each lambda it passes; onRemoveAttachment instead receives the attachment's id.
 */
@Composable
fun EditImageItem(
    attachment: UiAttachment,
    onImageClick: () -> Unit,
    onRemoveAttachment: (id: String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the card all width left after the 12dp spacer and the 42dp remove
        // button. Clipping comes before background and clickable, so both the fill and the ripple
        // follow the 30dp corners; padding comes after clickable, so the whole 90dp card, padding
        // included, responds to taps.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(90.dp)
                .clip(shape = RoundedCornerShape(30.dp))
                .background(color = MaterialTheme.colorScheme.surfaceContainer)
                .clickable {
                    onImageClick()
                }
                .padding(horizontal = 24.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,

            ) {

            // The text column also takes weight(1f), so long text narrows it instead of pushing
            // the thumbnail out of the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(R.string.edit_attachment),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                )

                // Kept to one line because the card height is fixed at 90dp.
                Text(
                    text = attachment.fileName,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 1
                )

                Text(
                    text = attachment.fileSize.formatFileSize(),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Spacer(modifier = Modifier.width(24.dp))

            // Coil loads the image asynchronously from the URI; Crop fills the 42dp square and
            // trims what overflows its aspect ratio, then the 6dp clip rounds the corners.
            AsyncImage(
                model = attachment.uri,
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(shape = RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Same clip-before-background-and-clickable order as the card, so the tap area and ripple
        // are the 42dp circle.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(shape = CircleShape)
                .background(color = MaterialTheme.colorScheme.tertiaryContainer)
                .clickable {
                    // Only the id is reported; the item stays on screen until the caller drops it
                    // from the data it renders.
                    onRemoveAttachment(attachment.id)
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_remove),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.error
            )
        }
    }
}
