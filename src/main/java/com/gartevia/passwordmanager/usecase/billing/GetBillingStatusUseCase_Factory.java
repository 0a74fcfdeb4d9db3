/*
 * Supplies GetBillingStatusUseCase instances to Dagger. create stores a BillingService provider,
 * and each get() fetches a service from it and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBillingStatusUseCase_Factory implements Factory<GetBillingStatusUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private GetBillingStatusUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public GetBillingStatusUseCase get() {
    // The service is requested per call, so whether use cases share one service depends on the
    // BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static GetBillingStatusUseCase_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new GetBillingStatusUseCase_Factory(billingServiceProvider);
  }

  public static GetBillingStatusUseCase newInstance(BillingService billingService) {
    return new GetBillingStatusUseCase(billingService);
  }
}
