/*
 * Answers Pro checks by substring: a product id containing lifelong, yearly or monthly anywhere
 * counts, so an id such as pro_yearly_v2 makes both isProYearly and isPro true.
 */
package com.gartevia.foundation.vo.billing

/**
 * What the user owns: the product ids of the purchased in-app products and active subscriptions
 * (built by List<Purchase>.toBillingStatus()). No products means not Pro.
 */
data class BillingStatus(val products: List<String> = emptyList()) {

    fun isPro(): Boolean = isProLifelong() || isProYearly() || isProMonthly()

    fun isProLifelong(): Boolean = products.any { it.contains("lifelong") }

    fun isProYearly(): Boolean = products.any { it.contains("yearly") }

    fun isProMonthly(): Boolean = products.any { it.contains("monthly") }
}
