/*
 * Renders one row of a lazy list of password entries. The index picks an item from items, which is
 * cast to FullEntry and drawn by PasswordItem. In edit mode the row shows a selection radio
 * button, and favorite entries get a star icon. Clicks and long clicks pass the entry to callbacks
 * that the caller supplies.
 */
package com.gartevia.passwordmanager.presentation.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.widget.PasswordItem

internal class ItemsContent(
    private val items: List<Any>,
    private val isEditMode: Boolean,
    private val selectedItems: Set<Long>,
    private val onItemClick: (FullEntry) -> Unit,
    private val onItemLongClick: (FullEntry) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element of items must be a FullEntry and the index must be in range; otherwise the
        // cast or the list access throws.
        val item = items[index] as FullEntry
        // Selection is matched by entry id, so selectedItems holds ids rather than entries.
        PasswordItem(
            fullEntry = item,
            showRadioButton = isEditMode,
            selected = selectedItems.contains(item.entry.id),
            onItemClick = { onItemClick(item) },
            onItemLongClick = { onItemLongClick(item) },
            content = {
                if (item.entry.isFavorite) {
                    // The Unspecified tint leaves the drawable's own colors untouched.
                    Icon(
                        painter = painterResource(R.drawable.ic_star_filled),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified,
                    )
                }
            },
        )
    }
}
