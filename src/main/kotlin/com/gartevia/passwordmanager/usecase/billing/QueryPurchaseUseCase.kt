/*
 * Runs billingService.queryBilling() from a suspend function and returns Unit to the caller.
 */
package com.gartevia.passwordmanager.usecase.billing

import com.gartevia.billing.BillingService
import javax.inject.Inject

class QueryPurchaseUseCase @Inject constructor(private val billingService: BillingService) {
    suspend fun query() {
        billingService.queryBilling()
    }
}
