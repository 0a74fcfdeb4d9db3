/*
 * Supplies a BillingService by passing a Context and a BillingConfig to
 * AppModule.INSTANCE.provideBillingService. On each get call both providers are queried, Context
 * first and BillingConfig second, before the module method runs. A null service from the module is
 * rejected instead of being returned.
 */
package com.gartevia.passwordmanager.core.inject;

import android.content.Context;

import com.gartevia.billing.BillingConfig;
import com.gartevia.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideBillingServiceFactory implements Factory<BillingService> {
  private final Provider<Context> contextProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private AppModule_ProvideBillingServiceFactory(Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.contextProvider = contextProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  @Override
  public BillingService get() {
    // Argument order must match provideBillingService: Context first, BillingConfig second.
    return provideBillingService(contextProvider.get(), billingConfigProvider.get());
  }

  public static AppModule_ProvideBillingServiceFactory create(Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new AppModule_ProvideBillingServiceFactory(contextProvider, billingConfigProvider);
  }

  public static BillingService provideBillingService(Context context, BillingConfig billingConfig) {
    // A null return from the module raises an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingService(context, billingConfig));
  }
}
