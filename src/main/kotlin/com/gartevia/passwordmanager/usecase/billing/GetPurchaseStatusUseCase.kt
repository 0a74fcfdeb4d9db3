/*
 * Exposes the purchase status the same way: each call wraps billingService.getPurchaseStatus() in
 * a new ObservableValue.
 */
package com.gartevia.passwordmanager.usecase.billing

import com.gartevia.billing.BillingService
import com.gartevia.foundation.core.common.ObservableValue
import com.gartevia.foundation.vo.billing.PurchaseStatus
import javax.inject.Inject

class GetPurchaseStatusUseCase @Inject constructor(private val billingService: BillingService) {
    operator fun invoke(): ObservableValue<PurchaseStatus> = ObservableValue(billingService.getPurchaseStatus())
}
