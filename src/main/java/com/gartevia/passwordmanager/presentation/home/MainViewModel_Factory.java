/*
 * Builds MainViewModel instances for Dagger from six providers: the password DAO, trial manager,
 * billing status use case, billing config, data-existence use case and in-app review service.
 * create wraps the providers in a new factory. get reads one value from each provider and passes
 * them to newInstance, which calls the MainViewModel constructor. The factory keeps only the
 * provider references set at construction and holds no other state.
 */
package com.gartevia.passwordmanager.presentation.home;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.core.review.InAppReviewService;
import com.gartevia.passwordmanager.data.database.dao.PasswordDao;
import com.gartevia.passwordmanager.domain.TrialManager;
import com.gartevia.passwordmanager.usecase.CheckIfDataExistsUseCase;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<PasswordDao> passwordDaoProvider;

  private final Provider<TrialManager> trialManagerProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<CheckIfDataExistsUseCase> checkIfDataExistsUseCaseProvider;

  private final Provider<InAppReviewService> inAppReviewServiceProvider;

  // Private so that instances come only through create; the six fields are final and never
  // reassigned.
  private MainViewModel_Factory(Provider<PasswordDao> passwordDaoProvider,
      Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<CheckIfDataExistsUseCase> checkIfDataExistsUseCaseProvider,
      Provider<InAppReviewService> inAppReviewServiceProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
    this.trialManagerProvider = trialManagerProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.checkIfDataExistsUseCaseProvider = checkIfDataExistsUseCaseProvider;
    this.inAppReviewServiceProvider = inAppReviewServiceProvider;
  }

  // Providers are read once per call, in constructor parameter order. An unscoped provider yields
  // a new dependency each time, so two get calls may produce view models that do not share those
  // dependencies.
  @Override
  public MainViewModel get() {
    return newInstance(passwordDaoProvider.get(), trialManagerProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get(), checkIfDataExistsUseCaseProvider.get(), inAppReviewServiceProvider.get());
  }

  // Static entry point that Dagger wiring uses to obtain the factory; it only stores the six
  // providers and resolves none of them until get is called.
  public static MainViewModel_Factory create(Provider<PasswordDao> passwordDaoProvider,
      Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<CheckIfDataExistsUseCase> checkIfDataExistsUseCaseProvider,
      Provider<InAppReviewService> inAppReviewServiceProvider) {
    return new MainViewModel_Factory(passwordDaoProvider, trialManagerProvider, getBillingStatusUseCaseProvider, billingConfigProvider, checkIfDataExistsUseCaseProvider, inAppReviewServiceProvider);
  }

  // Direct construction path for callers that already hold all six dependencies. The parameter
  // order mirrors the MainViewModel constructor, so reordering one side requires reordering the
  // other.
  public static MainViewModel newInstance(PasswordDao passwordDao, TrialManager trialManager,
      GetBillingStatusUseCase getBillingStatusUseCase, BillingConfig billingConfig,
      CheckIfDataExistsUseCase checkIfDataExistsUseCase, InAppReviewService inAppReviewService) {
    return new MainViewModel(passwordDao, trialManager, getBillingStatusUseCase, billingConfig, checkIfDataExistsUseCase, inAppReviewService);
  }
}
