/*
 * Supplies QueryProductDetailUseCase instances to Dagger. create stores a BillingService provider,
 * and each get() fetches a service from it and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QueryProductDetailUseCase_Factory implements Factory<QueryProductDetailUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private QueryProductDetailUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public QueryProductDetailUseCase get() {
    // The service is requested per call, so whether instances share one service depends on the
    // BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static QueryProductDetailUseCase_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new QueryProductDetailUseCase_Factory(billingServiceProvider);
  }

  public static QueryProductDetailUseCase newInstance(BillingService billingService) {
    return new QueryProductDetailUseCase(billingService);
  }
}
