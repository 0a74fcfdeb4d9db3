/*
 * Starts a purchase of the given product by handing the activity and the product details to the
 * billing service unchanged.
 */
package com.gartevia.passwordmanager.usecase.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.gartevia.billing.BillingService
import javax.inject.Inject

class PurchaseUseCase @Inject constructor(private val billingService: BillingService) {
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        billingService.purchase(activity, productDetails)
    }
}
