/*
 * Supplies RestorePurchaseUseCase instances to Dagger. create stores a BillingService provider,
 * and each get() fetches a service from it and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RestorePurchaseUseCase_Factory implements Factory<RestorePurchaseUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private RestorePurchaseUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public RestorePurchaseUseCase get() {
    // The service is requested per call, so whether instances share one service depends on the
    // BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static RestorePurchaseUseCase_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new RestorePurchaseUseCase_Factory(billingServiceProvider);
  }

  public static RestorePurchaseUseCase newInstance(BillingService billingService) {
    return new RestorePurchaseUseCase(billingService);
  }
}
