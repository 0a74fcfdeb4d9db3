/*
 * Shows the purchase area of the upgrade screen in one of three states, chosen from the billing
 * status and the loaded products: a blank 364dp block for lifelong pro users, a loading layout
 * while no products are present, or a rounded card listing every product followed by an upgrade
 * button. Taps are only forwarded. Item taps go to onSelect and the button goes to onPurchase,
 * while the caller supplies selectedDetails to decide which item is drawn as selected.
 */
package com.gartevia.passwordmanager.presentation.upgrade.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.android.billingclient.api.ProductDetails
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.R

import timber.log.Timber

@Composable
fun PurchaseLayout(
    modifier: Modifier = Modifier,
    billingStatus: BillingStatus,
    productDetailList: List<ProductDetails>,
    selectedDetails: ProductDetails?,
    onSelect: (ProductDetails) -> Unit,
    onPurchase: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        // This is checked before the product list, so a lifelong pro user sees only the empty
        // block even when products have loaded.
        if (billingStatus.isProLifelong()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(364.dp)
            )
        } else if (productDetailList.isEmpty()) {
            Timber.d("productDetailList is empty")
            // An empty list is shown as loading; this layout has no separate empty or error state.
            PurchaseLoadingLayout()
        } else {
            Timber.d("productDetailList is not empty")

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        MaterialTheme.colorScheme.surfaceContainerLowest.copy(
                            alpha = 0.80f
                        )
                    )
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                productDetailList.forEachIndexed { index, productDetails ->
                    val isSelected = selectedDetails == productDetails
                    PurchaseItem(isSelected, productDetails, onSelect)
                    // The gap goes only between items: with three products, indexes 0 and 1 get a
                    // 12dp spacer after them and index 2 does not.
                    if (index != productDetailList.size - 1) {
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }
            Box(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 24.dp)
                    .fillMaxWidth()
                    .height(64.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
                    .clickable {
                        // The button does not read selectedDetails, so which product to buy is
                        // left to the caller's onPurchase.
                        onPurchase()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.upgrade),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}
