/*
 * Builds HomeViewModel instances for Dagger. create stores three providers, and each get call
 * takes one value from each provider and passes them to newInstance, which calls the HomeViewModel
 * constructor directly. The factory holds nothing beyond those provider references, which are
 * fixed at construction.
 */
package com.gartevia.passwordmanager.presentation.home;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.domain.TrialManager;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<TrialManager> trialManagerProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private HomeViewModel_Factory(Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.trialManagerProvider = trialManagerProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  // Every call asks each provider again. Whether the trial manager, billing use case and config
  // are shared or new therefore depends on each provider's own scope, not on this factory.
  @Override
  public HomeViewModel get() {
    return newInstance(trialManagerProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new HomeViewModel_Factory(trialManagerProvider, getBillingStatusUseCaseProvider, billingConfigProvider);
  }

  // Lets callers that already hold the dependencies build the view model without any providers;
  // argument order must match the HomeViewModel constructor.
  public static HomeViewModel newInstance(TrialManager trialManager,
      GetBillingStatusUseCase getBillingStatusUseCase, BillingConfig billingConfig) {
    return new HomeViewModel(trialManager, getBillingStatusUseCase, billingConfig);
  }
}
