/*
 * Shows a modal bottom sheet with a four-column grid of logo drawables, found by reflection over
 * R.drawable fields whose names start with "ico_logo_". Each cell looks up its resource entry
 * name, highlights itself when that name equals the current icon, and passes the name to
 * onIconSelected on click. The sheet keeps no selection of its own, so the caller must update icon
 * and close the sheet.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.gartevia.passwordmanager.R

/**
 * 图标选择弹框
 *
 * @param sheetState 弹框状态
 * @param icon 选中的图标
 * @param onDismissRequest 消失
 * @param onIconSelected 图标选中
 */
@Composable
fun EditIconSheet(
    sheetState: SheetState,
    icon: String?,
    onDismissRequest: () -> Unit,
    onIconSelected: (String) -> Unit,
) {
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
        containerColor = MaterialTheme.colorScheme.surface,
        shape = RoundedCornerShape(30.dp)
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            contentPadding = PaddingValues(34.dp)
        ) {
            items(iconList) { itemIdRes ->
                val context = LocalContext.current
                // Keyed on the resource id, so the name lookup runs once per id instead of on
                // every recomposition.
                val resourceName = remember(itemIdRes) {
                    context.resources.getResourceEntryName(itemIdRes)
                }
                // Reuses the same click lambda until the callback or name changes.
                val clickable = remember(onIconSelected, resourceName) {
                    { onIconSelected(resourceName) }
                }
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(shape = RoundedCornerShape(30.dp))
                        .background(
                            if (resourceName == icon) {
                                // The match is by entry name, so a null icon highlights no cell.
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                MaterialTheme.colorScheme.surfaceContainerLow
                            }
                        )
                        .clickable(onClick = clickable),
                    contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        model = itemIdRes,
                        contentDescription = resourceName,
                        modifier = Modifier.size(42.dp)
                    )
                }
            }
        }
    }
}

/**
 * Built on first access and then cached for the process, so the reflection runs only once.
 */
private val iconList: List<Int> by lazy {
    R.drawable::class.java.fields.filter {
        it.name.startsWith(prefix = "ico_logo_")
    }.map {
        // Reads each static field with a null receiver, which yields the drawable's resource id.
        it.getInt(null)
    }
}
