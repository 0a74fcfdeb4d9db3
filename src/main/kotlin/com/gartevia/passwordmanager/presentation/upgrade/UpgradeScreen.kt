/*
 * Shows the upgrade screen. A route function passes the back callback to UpgradeScreen, which gets
 * its view model from Hilt. The screen shows a fixed header above a scrolling area that holds
 * bonus content and a purchase panel. The panel reads billing state and products from the view
 * model and sends selection and purchase back to it.
 */
package com.gartevia.passwordmanager.presentation.upgrade

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartevia.passwordmanager.presentation.upgrade.widget.UpgradeBonus
import com.gartevia.passwordmanager.presentation.upgrade.widget.UpgradeHeader
import com.gartevia.passwordmanager.presentation.upgrade.widget.PurchaseLayout

/**
 * Navigation entry point; it leaves the view model to the default parameter, so Hilt supplies it.
 */
@Composable
internal fun UpgradeRoute(onBackClick: () -> Unit) {
    UpgradeScreen(
        onBackClick = onBackClick,
    )
}

/**
 * The default hiltViewModel() comes from the current ViewModelStoreOwner, so recompositions reuse
 * the same instance.
 */
@Composable
fun UpgradeScreen(
    onBackClick: () -> Unit,
    model: UpgradeViewModel = hiltViewModel(),
) {
    // The hosting Activity is needed to launch the billing flow
    val activity = LocalActivity.current
    // navigationBarsPadding keeps the purchase panel clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .navigationBarsPadding(),
    ) {
        UpgradeHeader(onBackClick)
        Spacer(
            modifier = Modifier.height(30.dp),
        )
        // Only this inner column scrolls; the header above it stays in place.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
        ) {
            UpgradeBonus()
            Spacer(
                modifier = Modifier.height(24.dp),
            )
            Spacer(
                modifier = Modifier
                    .weight(1f),
            )
            // Tapping purchase does nothing when no hosting Activity is available.
            PurchaseLayout(
                modifier = Modifier,
                billingStatus = model.billingStatus,
                productDetailList = model.productDetailList,
                selectedDetails = model.selectedProductDetail,
                onSelect = model::selectProduct,
                onPurchase = { if (activity != null) model.purchase(activity) },
            )
        }
    }
}
