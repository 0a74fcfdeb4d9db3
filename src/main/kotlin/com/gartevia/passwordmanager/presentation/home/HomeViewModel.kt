/*
 * Exposes the billing status to the home screen as a StateFlow, seeded with the value currently
 * held by the billing config.
 */
package com.gartevia.passwordmanager.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.domain.TrialManager
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val trialManager: TrialManager,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps collecting for five seconds after the last subscriber leaves, so
     * a quick configuration change does not restart the upstream flow. The initialValue makes a
     * status readable before the flow first emits.
     */
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase
        .invoke()
        .asFlow(true)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = billingConfig.getBillingStatus()
        )

}
