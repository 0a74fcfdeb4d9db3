// Stand-in for BillingConfig of the maker's billing library com.gartevia.billing, which can't be
// had. It only holds the billing status; BillingService (the stand-in beside it) sets it from the
// purchases Play Billing reports. It starts unpaid and nothing here makes the app Pro: under
// Robolectric Google Play is absent, so only a test's own setBillingStatus(...) call can.
package com.gartevia.billing

import com.gartevia.foundation.vo.billing.BillingStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BillingConfig {

    private val billingStatusState = MutableStateFlow(BillingStatus())

    /**
     * The billing status held now.
     */
    fun getBillingStatus(): BillingStatus = billingStatusState.value

    /**
     * Replaces the billing status; BillingService calls this with the purchases it queried.
     */
    fun setBillingStatus(billingStatus: BillingStatus) {
        billingStatusState.value = billingStatus
    }

    /**
     * The billing status and its later changes.
     */
    fun billingStatusFlow(): StateFlow<BillingStatus> = billingStatusState.asStateFlow()
}
