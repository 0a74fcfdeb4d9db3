/*
 * Supplies InitAppUseCase instances to Dagger from three providers: billing initialization, local
 * configuration and an Android Context. create stores the providers. Each get() asks all three for
 * values at that moment and passes them to newInstance, which calls the constructor directly.
 */
package com.gartevia.passwordmanager.usecase;

import android.content.Context;

import com.gartevia.passwordmanager.core.config.LocalConfig;
import com.gartevia.passwordmanager.usecase.billing.InitBillingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitAppUseCase_Factory implements Factory<InitAppUseCase> {
  private final Provider<InitBillingUseCase> initBillingUseCaseProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only through create; the three parameters must keep the same order
   * as in create.
   */
  private InitAppUseCase_Factory(Provider<InitBillingUseCase> initBillingUseCaseProvider,
      Provider<LocalConfig> localConfigProvider, Provider<Context> contextProvider) {
    this.initBillingUseCaseProvider = initBillingUseCaseProvider;
    this.localConfigProvider = localConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InitAppUseCase get() {
    // The arguments resolve left to right: billing init, then config, then Context. Which Context
    // arrives depends entirely on how the Context binding is provided. An exception from any
    // provider stops the constructor call.
    return newInstance(initBillingUseCaseProvider.get(), localConfigProvider.get(), contextProvider.get());
  }

  public static InitAppUseCase_Factory create(
      Provider<InitBillingUseCase> initBillingUseCaseProvider,
      Provider<LocalConfig> localConfigProvider, Provider<Context> contextProvider) {
    return new InitAppUseCase_Factory(initBillingUseCaseProvider, localConfigProvider, contextProvider);
  }

  public static InitAppUseCase newInstance(InitBillingUseCase initBillingUseCase,
      LocalConfig localConfig, Context context) {
    // Parameter order matches the InitAppUseCase constructor.
    return new InitAppUseCase(initBillingUseCase, localConfig, context);
  }
}
