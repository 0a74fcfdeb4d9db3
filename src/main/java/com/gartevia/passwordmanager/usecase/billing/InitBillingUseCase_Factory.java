/*
 * Supplies InitBillingUseCase instances to Dagger. create stores a BillingService provider, and
 * each get() fetches a service from it and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitBillingUseCase_Factory implements Factory<InitBillingUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private InitBillingUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public InitBillingUseCase get() {
    // The service is fetched at call time, so scoping follows the BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static InitBillingUseCase_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new InitBillingUseCase_Factory(billingServiceProvider);
  }

  public static InitBillingUseCase newInstance(BillingService billingService) {
    return new InitBillingUseCase(billingService);
  }
}
