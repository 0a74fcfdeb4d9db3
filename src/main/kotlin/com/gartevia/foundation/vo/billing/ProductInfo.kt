/*
 * One owned product: its id, purchase token, and subscription flag.
 */
package com.gartevia.foundation.vo.billing

data class ProductInfo(val productId: String, val purchaseToken: String, val isSub: Boolean)
