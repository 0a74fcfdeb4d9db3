/*
 * Wraps a list of ProductInfo, one element per owned product.
 */
package com.gartevia.foundation.vo.billing

data class PurchaseInfo(val products: List<ProductInfo>)
