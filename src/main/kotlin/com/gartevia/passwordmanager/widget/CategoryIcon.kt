/*
 * Draws a circular category icon for an entry. It uses a drawable looked up by iconName when one
 * exists, and otherwise a fixed white glyph on a color chosen by entry type.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.EntryType

@Composable
fun CategoryIcon(
    entryType: EntryType,
    iconName: String? = null,
    size: Int = 42,
    padding: Int = 9,
) {
    val context = LocalContext.current

    // The lookup is remembered per iconName. getIdentifier gives 0 when no drawable has that name,
    // and a null name also falls back to 0.
    val resId = remember(iconName) {
        iconName?.let {
            context.resources.getIdentifier(it, "drawable", context.packageName)
        } ?: 0
    }

    if (resId == 0) {
        // This when is used as an expression with no else, so every EntryType needs its own branch
        // here.
        val (icon, bg) = when (entryType) {
            EntryType.LOGIN           -> R.drawable.ic_category_login       to Color(0xFF5865F2)
            EntryType.PAYMENT_CARD    -> R.drawable.ic_category_payment_card to Color(0xFF00B6FF)
            EntryType.OTHERS          -> R.drawable.ic_category_others       to Color(0xFF24CB71)
            EntryType.IDENTIFICATION  -> R.drawable.ic_category_id_card      to Color(0xFFFF63B6)
            EntryType.WIFI            -> R.drawable.ic_category_wifi         to Color(0xFF14CDCA)
        }

        // Padding comes after the clip and background, so it insets the glyph inside the colored
        // circle. With the defaults the glyph spans 42 - 2×9 = 24 dp.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(bg)
                .padding(padding.dp),
            tint = Color.White
        )
    } else {
        // The named drawable is neither tinted nor padded, so it fills the circle over the theme's
        // secondary color.
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.secondary)
        )
    }
}
