/*
 * Supplies QueryPurchaseUseCase instances to Dagger. create stores a BillingService provider, and
 * each get() fetches a service from it and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.gartevia.passwordmanager.usecase.billing;

import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QueryPurchaseUseCase_Factory implements Factory<QueryPurchaseUseCase> {
  private final Provider<BillingService> billingServiceProvider;

  private QueryPurchaseUseCase_Factory(Provider<BillingService> billingServiceProvider) {
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public QueryPurchaseUseCase get() {
    // The service is fetched at call time, so scoping follows the BillingService binding.
    return newInstance(billingServiceProvider.get());
  }

  public static QueryPurchaseUseCase_Factory create(
      Provider<BillingService> billingServiceProvider) {
    return new QueryPurchaseUseCase_Factory(billingServiceProvider);
  }

  public static QueryPurchaseUseCase newInstance(BillingService billingService) {
    return new QueryPurchaseUseCase(billingService);
  }
}
