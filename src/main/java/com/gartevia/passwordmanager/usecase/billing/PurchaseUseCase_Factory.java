/*
 * Supplies PurchaseUseCase instances to Dagger. create stores a BillingService provider, and each
 * get() fetches a service from it and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseUseCase_Factory implements Factory<PurchaseUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private PurchaseUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public PurchaseUseCase get() {
    // The service is fetched at call time, so scoping follows the BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static PurchaseUseCase_Factory create(Provider<BillingService> billingServiceProvider) {
    return new PurchaseUseCase_Factory(billingServiceProvider);
  }

  public static PurchaseUseCase newInstance(BillingService billingService) {
    return new PurchaseUseCase(billingService);
  }
}
