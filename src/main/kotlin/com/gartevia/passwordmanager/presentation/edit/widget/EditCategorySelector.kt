/*
 * Renders the category picker for the edit screen: a rounded field showing the current EntryType
 * and an arrow, which opens a dropdown of every EntryType. The chosen type is not stored here. The
 * caller passes it in as type and receives picks through onTypeChange, so the field changes only
 * once the caller feeds the new value back. The only local state is whether the menu is open.
 * CategoryItem draws the icon and label for both the field and each menu row, so the two look
 * alike.
 */
package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.EntryType

@Composable
private fun CategoryItem(
    modifier: Modifier = Modifier,
    type: EntryType,
) {
    // Used as an expression, this when must cover every EntryType constant, so adding a constant
    // fails to compile until it gets an icon here and a label below.
    val iconRes = when (type) {
        EntryType.LOGIN -> R.drawable.ic_category_login
        EntryType.PAYMENT_CARD -> R.drawable.ic_category_payment_card
        EntryType.OTHERS -> R.drawable.ic_category_others
        EntryType.IDENTIFICATION -> R.drawable.ic_category_id_card
        EntryType.WIFI -> R.drawable.ic_category_wifi
    }
    val label = when (type) {
        EntryType.LOGIN -> stringResource(R.string.category_login)
        EntryType.PAYMENT_CARD -> stringResource(R.string.category_payment_card)
        EntryType.OTHERS -> stringResource(R.string.category_others)
        EntryType.IDENTIFICATION -> stringResource(R.string.category_identification)
        EntryType.WIFI -> stringResource(R.string.category_wifi)
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the text label next to the icon already names the
        // category.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
fun EditCategorySelector(
    type: EntryType,
    onTypeChange: (EntryType) -> Unit,
) {
    // Kept with remember so the open or closed state survives recomposition; it resets to closed
    // if the selector leaves the composition.
    var expanded by remember { mutableStateOf(value = false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        },
    ) {
        // Order matters: the bottom padding sits outside the anchor, and clip comes before
        // background so the fill takes the 30.dp rounded shape instead of a square box.
        val modifier = Modifier
            .padding(bottom = 2.dp)
            .menuAnchor(MenuAnchorType.PrimaryNotEditable)
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)

        // clickable is applied before the horizontal padding, so the whole 72.dp field reacts to
        // taps, not just the inner content.
        Row(
            modifier = modifier
                .clickable { expanded = true }
                .padding(horizontal = 24.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            CategoryItem(type = type)

            // The weighted spacer takes all leftover width, which pushes the arrow to the far
            // right whatever the label length.
            Spacer(modifier = Modifier.weight(1f))

            // The arrow turns 180 degrees while the menu is open, so it points up when open and
            // down when closed.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .rotate(
                        if (expanded) 180f else 0f,
                    ),
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        // Tapping outside the menu closes it through onDismissRequest without calling
        // onTypeChange, so the selection stays as it was.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                ),
            shape = RoundedCornerShape(18.dp),
        ) {
            // Rows follow the enum's declaration order. This lambda's type shadows the function
            // parameter, so each row reports its own constant.
            EntryType.entries.forEach { type ->
                Row(
                    modifier = Modifier
                        .height(64.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The callback runs before the menu closes. Picking the current type
                            // again still calls onTypeChange with that same value.
                            onTypeChange(type)
                            expanded = false
                        }
                        .padding(horizontal = 24.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    CategoryItem(type = type)
                }
            }
        }
    }
}
