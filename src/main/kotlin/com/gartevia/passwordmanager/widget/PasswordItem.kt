/*
 * Draws one list row for a stored entry: a category icon, the entry title, the value of its first
 * field and a trailing element. Tapping or long-pressing the row passes only the entry's id to the
 * caller's callbacks. The caller drives selection mode: showRadioButton swaps the trailing slot
 * for a checked or unchecked radio icon, and selected also changes the row background.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.FullEntry

/**
 * The content slot defaults to a forward chevron and is shown only while showRadioButton is false,
 * so a custom trailing element is hidden in selection mode.
 */
@Composable
fun PasswordItem(
    fullEntry: FullEntry,
    showRadioButton: Boolean = false,
    selected: Boolean = false,
    onItemClick: (Long) -> Unit,
    onItemLongClick: (Long) -> Unit = {},
    content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_forward),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
) {
    // Selection is shown by this background as well as by the radio icon, so a selected row stays
    // visible even when showRadioButton is false.
    val backgroundColor = if (selected) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest
    }

    // Modifier order matters: clip comes before background and combinedClickable so the fill and
    // the press ripple follow the 30 dp corners, and padding comes last so the 18 dp inset lies
    // inside the clickable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(backgroundColor)
            .combinedClickable(
                onClick = { onItemClick(fullEntry.entry.id) },
                onLongClick = { onItemLongClick(fullEntry.entry.id) }
            )
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CategoryIcon(fullEntry.entry.type, fullEntry.entry.icon)
        Spacer(Modifier.size(12.dp))
        // Weight 1f gives the text column whatever width is left after the icon, the 12 dp spacer
        // and the trailing icon, so a long title is cut at one line instead of pushing the
        // trailing icon off the row.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            Text(
                text = fullEntry.entry.title,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.size(4.dp))
            // An entry with no fields shows an empty subtitle, and the row height stays fixed at
            // 78 dp either way.
            Text(
                text = fullEntry.fields.firstOrNull()?.value ?: "",
                color = MaterialTheme.colorScheme.outline,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }

        if (showRadioButton) {
            Icon(
                painter = painterResource(
                    id = if (selected) {
                        R.drawable.ic_radio_button_checked
                    } else {
                        R.drawable.ic_radio_button_unchecked
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        } else {
            content()
        }
    }
}
