// Stand-in for BillingService of the maker's billing library com.gartevia.billing, which can't be
// had. It does the work through Play Billing (com.android.billingclient:billing): connects, queries
// purchased in-app products and subscriptions into BillingConfig's billing status, queries product
// details, launches the purchase flow, acknowledges purchases and restores. When Google Play is
// absent (as under Robolectric) the client reports unavailable and the status stays unpaid.
package com.gartevia.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.gartevia.foundation.core.common.Result
import com.gartevia.foundation.ext.toBillingStatus
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.foundation.vo.billing.PurchaseStatus
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BillingService(context: Context, private val billingConfig: BillingConfig) : PurchasesUpdatedListener {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val connectMutex = Mutex()

    private val purchaseStatus = MutableStateFlow(PurchaseStatus.IDLE)

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    fun getBillingStatus(): StateFlow<BillingStatus> = billingConfig.billingStatusFlow()

    fun getPurchaseStatus(): StateFlow<PurchaseStatus> = purchaseStatus.asStateFlow()

    /**
     * Connects to Play Billing and loads the user's purchases into the billing status.
     */
    fun init() {
        scope.launch { queryBilling() }
    }

    /**
     * Queries purchased in-app products and subscriptions and sets the billing status from them.
     * If either query fails the status is left as it is.
     */
    suspend fun queryBilling() {
        val inApp = queryPurchases(ProductType.INAPP) ?: return
        val subs = queryPurchases(ProductType.SUBS) ?: return
        val purchases = inApp + subs
        purchases.forEach { acknowledge(it) }
        billingConfig.setBillingStatus(purchases.toBillingStatus())
    }

    /**
     * True when Play Billing reports a purchased in-app product.
     */
    suspend fun restoreInApp(): Boolean = !queryPurchases(ProductType.INAPP).isNullOrEmpty()

    /**
     * True when Play Billing reports an active subscription.
     */
    suspend fun restoreSubs(): Boolean = !queryPurchases(ProductType.SUBS).isNullOrEmpty()

    /**
     * Details of the given subscription and in-app product ids; an empty list is not queried.
     */
    suspend fun queryProductDetails(subsIds: List<String>, inAppIds: List<String>): Result<List<ProductDetails>> {
        val list = ArrayList<ProductDetails>()
        for ((type, ids) in listOf(ProductType.SUBS to subsIds, ProductType.INAPP to inAppIds)) {
            if (ids.isEmpty()) continue
            if (!connect()) return Result.Error(IllegalStateException("Billing service unavailable"))
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(ids.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
                })
                .build()
            val (result, details) = suspendCancellableCoroutine { cont ->
                billingClient.queryProductDetailsAsync(params) { result, details -> cont.resume(result to details) }
            }
            if (result.responseCode != BillingResponseCode.OK) {
                return Result.Error(IllegalStateException("Product details query failed: ${result.debugMessage}"))
            }
            list.addAll(details)
        }
        return Result.Success(list)
    }

    /**
     * Launches the Play purchase flow for the product; a subscription is bought with its last offer,
     * the one whose price is shown. The outcome arrives in [onPurchasesUpdated].
     */
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.lastOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        purchaseStatus.value = PurchaseStatus.IDLE
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) {
            purchaseStatus.value = PurchaseStatus.FAILED
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        purchaseStatus.value = when (result.responseCode) {
            BillingResponseCode.OK ->
                if (purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    PurchaseStatus.SUCCESS
                } else {
                    PurchaseStatus.PENDING
                }
            BillingResponseCode.USER_CANCELED -> PurchaseStatus.CANCELED
            else -> PurchaseStatus.FAILED
        }
        if (result.responseCode == BillingResponseCode.OK) {
            scope.launch { queryBilling() }
        }
    }

    /**
     * Purchased (not pending) purchases of the type, or null when Play Billing can't be reached or
     * the query fails.
     */
    private suspend fun queryPurchases(type: String): List<Purchase>? {
        if (!connect()) return null
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        return suspendCancellableCoroutine { cont ->
            billingClient.queryPurchasesAsync(params) { result, purchases ->
                cont.resume(
                    if (result.responseCode == BillingResponseCode.OK) {
                        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    } else {
                        null
                    }
                )
            }
        }
    }

    /**
     * Play refunds a purchase that is not acknowledged within three days.
     */
    private suspend fun acknowledge(purchase: Purchase) {
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        suspendCancellableCoroutine { cont ->
            billingClient.acknowledgePurchase(params) { cont.resume(Unit) }
        }
    }

    /**
     * Connects if not connected yet; true when the client is ready.
     */
    private suspend fun connect(): Boolean = connectMutex.withLock {
        if (billingClient.isReady) return@withLock true
        suspendCancellableCoroutine { cont ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (cont.isActive) cont.resume(result.responseCode == BillingResponseCode.OK)
                }

                override fun onBillingServiceDisconnected() {
                    if (cont.isActive) cont.resume(false)
                }
            })
        }
    }
}
