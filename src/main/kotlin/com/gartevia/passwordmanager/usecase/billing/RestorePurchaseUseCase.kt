/*
 * Asks the billing service to restore in-app purchases and then subscriptions, and reports whether
 * either succeeded.
 */
package com.gartevia.passwordmanager.usecase.billing

import com.gartevia.billing.BillingService

import javax.inject.Inject

class RestorePurchaseUseCase @Inject constructor(private val billingService: BillingService) {
    suspend fun restore(): Boolean {
        val inAppRestored = billingService.restoreInApp()
        // Both restores always run, even when the first one succeeds.
        val subsRestored  = billingService.restoreSubs()
        // Billing is queried again only after a restore returns true.
        if (inAppRestored || subsRestored) billingService.queryBilling()
        return inAppRestored || subsRestored
    }
}
