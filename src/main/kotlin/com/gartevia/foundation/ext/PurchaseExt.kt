/*
 * Converts lists of billing Purchases into app value objects, using only the first product id of
 * each purchase. An empty list gives an empty product list. A purchase with no products makes
 * first() throw NoSuchElementException.
 */
package com.gartevia.foundation.ext

import com.android.billingclient.api.Purchase
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.foundation.vo.billing.ProductInfo
import com.gartevia.foundation.vo.billing.PurchaseInfo

fun List<Purchase>.toBillingStatus(): BillingStatus {
    return BillingStatus(products = map { it.products.first() })
}

fun List<Purchase>.toPurchaseInfo() : PurchaseInfo {
    return PurchaseInfo(products = map {
        val productId = it.products.first()
        // Subscription status here depends on "weekly" or "yearly" appearing in the id, while
        // isSub in ProductDetailsExt only checks for "lifelong".
        ProductInfo(productId = productId, purchaseToken = it.purchaseToken, isSub = productId.contains("weekly") || productId.contains("yearly"))
    })
}
