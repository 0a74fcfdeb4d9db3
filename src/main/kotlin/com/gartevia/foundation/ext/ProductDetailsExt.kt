/*
 * Formats display prices from Play Billing ProductDetails. A product counts as a subscription
 * unless its id contains "lifelong", and price() picks the subscription or one-time offer to
 * match. Subscription values always come from the first pricing phase of the last offer, and
 * missing data gives "--".
 */
package com.gartevia.foundation.ext

import android.util.Log
import com.android.billingclient.api.ProductDetails
import java.util.Currency
import java.util.Locale

val ProductDetails.isSub: Boolean
    get() = !productId.contains("lifelong")

/**
 * 现价
 */
fun ProductDetails.price(): String {
    return if (isSub) {
        subsPrice()
    } else {
        inAppPrice()
    }
}

fun ProductDetails.subsPrice(): String {
    return subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        ?: "--"
}

fun ProductDetails.inAppPrice(): String {
    return oneTimePurchaseOfferDetails?.formattedPrice ?: "--"
}

fun ProductDetails.symbol(): String {
    val currencyCode = subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
    Log.d("ProductDetailsExt", "symbol: $currencyCode")
    return if (currencyCode != null) {
        // Currency.getInstance throws IllegalArgumentException for a code it does not recognise. A
        // product with no subscription phase, such as a one-time product, falls back to "$".
        Currency.getInstance(currencyCode).symbol
    } else {
        "$"
    }
}

/**
 * 周定价
 */
fun ProductDetails.weeklyPrice(): String {
    if (!isSub) return "--"
    val pricingPhase = subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
    if (pricingPhase != null) {
        // The phase price is treated as a yearly amount and split over 52 weeks. For example,
        // 51,990,000 micros is 51.99, divided by 52 is 0.9998, and that prints as "1.00".
        // Locale.US keeps the decimal point as a dot.
        val price = pricingPhase.priceAmountMicros / 1000000.0 / 52
        return symbol() + "%.2f".format(Locale.US, price)
    }
    return "--"
}
