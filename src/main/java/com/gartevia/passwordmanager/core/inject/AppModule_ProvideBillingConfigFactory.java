/*
 * Supplies a BillingConfig by passing a Context, taken from the wrapped provider, to the
 * provideBillingConfig method of the AppModule singleton. The Context is fetched only when get
 * runs, not when create builds the factory.
 */
package com.gartevia.passwordmanager.core.inject;

import android.content.Context;

import com.gartevia.billing.BillingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideBillingConfigFactory implements Factory<BillingConfig> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideBillingConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingConfig get() {
    return provideBillingConfig(contextProvider.get());
  }

  public static AppModule_ProvideBillingConfigFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBillingConfigFactory(contextProvider);
  }

  public static BillingConfig provideBillingConfig(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null config from this factory.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingConfig(context));
  }
}
