/*
 * Draws a full-width, rounded, tappable row with a category icon at the start and a right-pointing
 * arrow at the end; tapping anywhere in the row calls onClick.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.widget.CategoryIcon

/**
 * Clip comes before background and clickable so both the fill and the touch ripple follow the 30dp
 * rounded shape, and padding comes after clickable so the full 72dp-high row, padding included,
 * reacts to taps.
 */
@Composable
fun EditIconItem(
    entryType: EntryType,
    name: String?,
    onClick: () -> Unit
) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable { onClick() }
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The entry type and name, null included, are passed through unchanged; SpaceBetween keeps
        // this icon at the start edge.
        CategoryIcon(entryType, name)
        // A null contentDescription makes accessibility services skip this arrow as decorative.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
