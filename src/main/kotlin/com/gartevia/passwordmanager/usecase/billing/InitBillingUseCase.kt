/*
 * Forwards a one-line init call to the billing service and adds no logic of its own.
 */
package com.gartevia.passwordmanager.usecase.billing

import com.gartevia.billing.BillingService
import javax.inject.Inject

class InitBillingUseCase @Inject constructor(private val billingService: BillingService) {
    fun init() {
        billingService.init()
    }
}
