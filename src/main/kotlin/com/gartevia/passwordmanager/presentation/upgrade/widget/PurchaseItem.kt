/*
 * Draws one selectable purchase option as a rounded row with a radio icon, a title and hint picked
 * from the product, and its price at the end. The caller owns the selection: the row only passes
 * its ProductDetails to onSelect on tap, and the selected flag alone switches the icon, tint,
 * background and opacity.
 */
package com.gartevia.passwordmanager.presentation.upgrade.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import com.gartevia.foundation.ext.isSub
import com.gartevia.foundation.ext.price
import com.gartevia.passwordmanager.R

@Composable
fun PurchaseItem(selected: Boolean, productDetails: ProductDetails, onSelect: (ProductDetails) -> Unit) {
    // The title comes from substrings of the product id, checked in order. An id containing both
    // "lifelong" and "yearly" gets the lifelong text, and any id matching neither falls back to
    // the monthly label.
    val description = when {
        productDetails.productId.contains("lifelong") -> {
            stringResource(id = R.string.purchase_lifelong)
        }
        productDetails.productId.contains("yearly") -> {
            stringResource(id = R.string.purchase_yearly)
        }
        else -> {
            stringResource(id = R.string.purchase_monthly)
        }
    }
    // The hint follows isSub rather than the id, so the hint and the title are chosen
    // independently of each other.
    val optionDesc =
        if (productDetails.isSub) {
            stringResource(id = R.string.purchase_sub_hint)
        } else {
            stringResource(id = R.string.purchase_lifelong_hint)
        }
    val price = productDetails.price()

    // Half opacity is applied separately to the icon, the text column and the price, not to the
    // row, so the background keeps its full strength.
    val alpha =
        if (selected) {
            1f
        } else {
            0.5f
        }
    val background =
        if (selected) {
            MaterialTheme.colorScheme.primaryContainer.copy(0.5f)
        } else {
            MaterialTheme.colorScheme.surfaceContainerLowest
        }

    // Modifier order matters here. Clip comes before background so the fill and ripple get rounded
    // corners, and clickable comes before padding so the padded edges of the 78dp row also take
    // taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(background)
            .clickable(
                onClick = remember(productDetails, onSelect) {
                    {
                        // The wrapping lambda is remembered with productDetails and onSelect as
                        // keys, so it is rebuilt only when one of them changes.
                        onSelect(productDetails)
                    }
                }
            )
            .padding(start = 18.dp, end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val radioId =
            if (selected) {
                R.drawable.ic_radio_button_checked
            } else {
                R.drawable.ic_radio_button_unchecked
            }
        val tint =
            if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outline
            }
        Icon(
            painter = painterResource(id = radioId),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .alpha(alpha),
            tint = tint
        )
        // The weight lets this column fill whatever width the icon and price leave, which pushes
        // the price to the end of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 24.dp)
                .alpha(alpha),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = description,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = optionDesc,
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // An unselected price is dimmed twice: 0.6 colour alpha times 0.5 modifier alpha gives
        // about 0.3 effective opacity.
        Text(
            text = price,
            modifier = Modifier.alpha(alpha),
            color = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.primary.copy(0.6f)
            },
            style = MaterialTheme.typography.titleMedium
        )
    }
}
