/*
 * Wraps a product details query in a cold Flow. Nothing is queried until the flow is collected,
 * and every collection runs the query again and emits its single Result.
 */
package com.gartevia.passwordmanager.usecase.billing

import com.android.billingclient.api.ProductDetails
import com.gartevia.billing.BillingService
import com.gartevia.foundation.core.common.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class QueryProductDetailUseCase @Inject constructor(private val billingService: BillingService) {
    fun query(subSkuList: List<String>, inAppSkuList: List<String>): Flow<Result<List<ProductDetails>>> = flow {
        emit(billingService.queryProductDetails(subSkuList, inAppSkuList))
    }
}
