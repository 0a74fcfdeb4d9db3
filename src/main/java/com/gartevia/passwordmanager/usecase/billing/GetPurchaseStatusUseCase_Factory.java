/*
 * Supplies GetPurchaseStatusUseCase instances to Dagger. create stores a BillingService provider,
 * and each get() fetches a service from it and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPurchaseStatusUseCase_Factory implements Factory<GetPurchaseStatusUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private GetPurchaseStatusUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public GetPurchaseStatusUseCase get() {
    // The service is requested per call, so whether instances share one service depends on the
    // BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static GetPurchaseStatusUseCase_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new GetPurchaseStatusUseCase_Factory(billingServiceProvider);
  }

  public static GetPurchaseStatusUseCase newInstance(BillingService billingService) {
    return new GetPurchaseStatusUseCase(billingService);
  }
}
