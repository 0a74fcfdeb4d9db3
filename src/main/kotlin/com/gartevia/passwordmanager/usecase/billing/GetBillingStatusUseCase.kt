/*
 * Exposes the billing status to callers; each call wraps whatever
 * billingService.getBillingStatus() returns in a new ObservableValue.
 */
package com.gartevia.passwordmanager.usecase.billing

import com.gartevia.billing.BillingService
import com.gartevia.foundation.core.common.ObservableValue
import com.gartevia.foundation.vo.billing.BillingStatus
import javax.inject.Inject

class GetBillingStatusUseCase @Inject constructor(private val billingService: BillingService) {
    operator fun invoke(): ObservableValue<BillingStatus> = ObservableValue(billingService.getBillingStatus())
}
