/*
 * Supplies UpgradeViewModel instances to Dagger from six providers: product detail queries,
 * purchasing, billing configuration, purchase status, billing status and the trial manager. create
 * wraps the providers once. Each get() asks every provider for a value at that moment and hands
 * the six values to newInstance, which calls the UpgradeViewModel constructor directly.
 * newInstance can also be called by hand with ready-made dependencies, skipping the providers
 * entirely.
 */
package com.gartevia.passwordmanager.presentation.upgrade;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.domain.TrialManager;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;
import com.gartevia.passwordmanager.usecase.billing.GetPurchaseStatusUseCase;
import com.gartevia.passwordmanager.usecase.billing.PurchaseUseCase;
import com.gartevia.passwordmanager.usecase.billing.QueryProductDetailUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpgradeViewModel_Factory implements Factory<UpgradeViewModel> {
  /**
   * Each provider field is final, set once in the constructor and read again on every get().
   */
  private final Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider;

  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<GetPurchaseStatusUseCase> getPurchaseStatusUseCaseProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<TrialManager> trialManagerProvider;

  /**
   * Private, so instances come only through create; the parameter order here must stay the same as
   * in create.
   */
  private UpgradeViewModel_Factory(Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<GetPurchaseStatusUseCase> getPurchaseStatusUseCaseProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<TrialManager> trialManagerProvider) {
    this.queryProductDetailUseCaseProvider = queryProductDetailUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.getPurchaseStatusUseCaseProvider = getPurchaseStatusUseCaseProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.trialManagerProvider = trialManagerProvider;
  }

  @Override
  public UpgradeViewModel get() {
    // Java evaluates the arguments left to right, so the product detail provider is queried first
    // and the trial manager provider last. If any provider throws, the constructor is never
    // reached and no view model is returned.
    return newInstance(queryProductDetailUseCaseProvider.get(), purchaseUseCaseProvider.get(), billingConfigProvider.get(), getPurchaseStatusUseCaseProvider.get(), getBillingStatusUseCaseProvider.get(), trialManagerProvider.get());
  }

  public static UpgradeViewModel_Factory create(
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<GetPurchaseStatusUseCase> getPurchaseStatusUseCaseProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<TrialManager> trialManagerProvider) {
    // Forwards the providers unchanged and in the same order; no provider is queried until get()
    // runs.
    return new UpgradeViewModel_Factory(queryProductDetailUseCaseProvider, purchaseUseCaseProvider, billingConfigProvider, getPurchaseStatusUseCaseProvider, getBillingStatusUseCaseProvider, trialManagerProvider);
  }

  public static UpgradeViewModel newInstance(QueryProductDetailUseCase queryProductDetailUseCase,
      PurchaseUseCase purchaseUseCase, BillingConfig billingConfig,
      GetPurchaseStatusUseCase getPurchaseStatusUseCase,
      GetBillingStatusUseCase getBillingStatusUseCase, TrialManager trialManager) {
    // The argument order must match the UpgradeViewModel constructor, so reordering parameters
    // here also requires changing the call in get().
    return new UpgradeViewModel(queryProductDetailUseCase, purchaseUseCase, billingConfig, getPurchaseStatusUseCase, getBillingStatusUseCase, trialManager);
  }
}
