/*
 * Backs an upgrade screen by holding Compose state for the purchase status, the billing status,
 * the offered products and the selected product. On creation it collects the purchase status and
 * billing status flows on the IO dispatcher. Each billing status it receives starts a product
 * query, whose SKU lists depend on the current tier and on whether the trial has expired. The
 * query results are sorted into lifelong, yearly and monthly slots, which set both the preselected
 * product and the order of the displayed list. purchase then acts on whichever product is selected
 * at that moment.
 */
package com.gartevia.passwordmanager.presentation.upgrade

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.core.common.data
import com.gartevia.foundation.core.common.succeeded
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.foundation.vo.billing.PurchaseStatus
import com.gartevia.passwordmanager.domain.TrialManager
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import com.gartevia.passwordmanager.usecase.billing.GetPurchaseStatusUseCase
import com.gartevia.passwordmanager.usecase.billing.PurchaseUseCase
import com.gartevia.passwordmanager.usecase.billing.QueryProductDetailUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class UpgradeViewModel @Inject constructor(
    private val queryProductDetailUseCase: QueryProductDetailUseCase,
    private val purchaseUseCase: PurchaseUseCase,
    private val billingConfig: BillingConfig,
    private val getPurchaseStatusUseCase: GetPurchaseStatusUseCase,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val trialManager: TrialManager,
): ViewModel() {

    /**
     * Stays null until a successful query returns at least one recognised product; purchase does
     * nothing while it is null.
     */
    var selectedProductDetail: ProductDetails? by mutableStateOf(null)

    /**
     * Replaced as a whole on each successful query, in the order lifelong, yearly, monthly.
     */
    var productDetailList by mutableStateOf(listOf<ProductDetails>())

    var purchaseStatus by mutableStateOf(PurchaseStatus.IDLE)

    /**
     * Seeded from the config so the screen has a status before the flow's first emission.
     */
    var billingStatus by mutableStateOf(billingConfig.getBillingStatus())

    init {
        // collectLatest runs for the ViewModel's lifetime, and each emission overwrites
        // purchaseStatus.
        viewModelScope.launch(Dispatchers.IO) {
            val flow = getPurchaseStatusUseCase.invoke().asFlow(false)
            flow.collectLatest {
                purchaseStatus = it
            }
        }
        getBillingStatus()
    }

    private fun getBillingStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val flow = getBillingStatusUseCase.invoke().asFlow(true)
            // Every emitted status, including a repeated one, triggers a fresh product load.
            flow.collectLatest {
                billingStatus = it
                loadSku(it)
            }
        }
    }

    private fun loadSku(billingStatus: BillingStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read once per load, so the SKU ids queried and the ids matched below use the same
            // trial state.
            val isTrailExpired = trialManager.isTrialExpired.value
            // A monthly subscriber is offered only yearly, plus lifelong below; a lifelong or
            // yearly owner gets no subscriptions, and a free user gets both.
            val subSkuList = if (billingStatus.isProLifelong() || billingStatus.isProYearly()) {
                listOf()
            } else if (billingStatus.isProMonthly()) {
                listOf(skuYearly(isTrailExpired))
            } else {
                listOf(skuMonthly(isTrailExpired), skuYearly(isTrailExpired))
            }
            // Lifelong is the only in-app product, and it is offered to every tier except lifelong
            // owners.
            val inAppSkuList = if (billingStatus.isProLifelong()) {
                listOf()
            } else {
                listOf(skuLifelong(isTrailExpired))
            }
            Timber.d("loadSku subSkuList: $subSkuList, inAppSkuList: $inAppSkuList")
            queryProductDetailUseCase.query(subSkuList, inAppSkuList)
                .collectLatest {
                    Timber.d("queryProductDetailUseCase result: $it")
                    // A failed result leaves the previous selection and list untouched.
                    if (it.succeeded) {
                        var lifelongProductDetail: ProductDetails? = null
                        var yearlyProductDetail: ProductDetails? = null
                        var monthlyProductDetail: ProductDetails? = null
                        (it.data as List<ProductDetails>?)?.forEach { pd ->
                            when (pd.productId) {
                                // Ids are matched against the same trial-dependent SKUs, so ids
                                // outside the three are dropped, and for a repeated id the last
                                // one wins.
                                skuYearly(isTrailExpired) -> {
                                    yearlyProductDetail = pd
                                }
                                skuMonthly(isTrailExpired) -> {
                                    monthlyProductDetail = pd
                                }
                                skuLifelong(isTrailExpired) -> {
                                    lifelongProductDetail = pd
                                }
                            }
                        }
                        // Preselect lifelong first, then yearly, then monthly
                        lifelongProductDetail?.let { this@UpgradeViewModel.selectedProductDetail = it } ?: yearlyProductDetail?.let {
                            this@UpgradeViewModel.selectedProductDetail = it
                        } ?: monthlyProductDetail?.let { this@UpgradeViewModel.selectedProductDetail = it }
                        // The list order mirrors the preselection priority, so the preselected
                        // item comes first.
                        val list = ArrayList<ProductDetails>()
                        lifelongProductDetail?.let { list.add(it) }
                        yearlyProductDetail?.let { list.add(it) }
                        monthlyProductDetail?.let { list.add(it) }
                        productDetailList = list
                    }
                }
        }
    }

    /**
     * The trial-expired variants are distinct product ids, so each tier maps to a different
     * product once the trial ends.
     */
    private fun skuLifelong(isTrailExpired: Boolean) = if(isTrailExpired) "sku_pro_lifelong_trial_end" else "sku_pro_lifelong"

    private fun skuMonthly(isTrailExpired: Boolean) = if(isTrailExpired) "sku_pro_monthly_trial_end" else "sku_pro_monthly"

    private fun skuYearly(isTrailExpired: Boolean) = if(isTrailExpired) "sku_pro_yearly_trial_end" else "sku_pro_yearly"

    fun purchase(activity: Activity) {
        selectedProductDetail?.also {
            purchaseUseCase.purchase(activity, it)
        }
    }

    /**
     * Overrides the preselection only until the next successful query resets it.
     */
    fun selectProduct(productDetails: ProductDetails) {
        selectedProductDetail = productDetails
    }
}
