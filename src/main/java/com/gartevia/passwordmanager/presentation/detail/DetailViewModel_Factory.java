/*
 * Builds DetailViewModel objects from five providers: password storage, the screen's
 * SavedStateHandle, trial state, the billing-status use case and billing config. create() captures
 * them unresolved, and each get() resolves all five and passes them through newInstance() to the
 * constructor. The constructor, create(), get() and newInstance() share one argument order, so any
 * change to the dependencies has to be made in all four.
 */
package com.gartevia.passwordmanager.presentation.detail;

import androidx.lifecycle.SavedStateHandle;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.data.database.dao.PasswordDao;
import com.gartevia.passwordmanager.domain.TrialManager;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<PasswordDao> passwordDaoProvider;

  /**
   * Resolved again on every get(), so each new DetailViewModel receives whatever handle the
   * provider supplies at that moment rather than one fixed at factory creation.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TrialManager> trialManagerProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  /**
   * Private, so instances come only through create().
   */
  private DetailViewModel_Factory(Provider<PasswordDao> passwordDaoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.trialManagerProvider = trialManagerProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  @Override
  public DetailViewModel get() {
    // Arguments are evaluated left to right, so the DAO provider runs first and the BillingConfig
    // provider last. Each call builds a separate ViewModel.
    return newInstance(passwordDaoProvider.get(), savedStateHandleProvider.get(), trialManagerProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get());
  }

  public static DetailViewModel_Factory create(Provider<PasswordDao> passwordDaoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new DetailViewModel_Factory(passwordDaoProvider, savedStateHandleProvider, trialManagerProvider, getBillingStatusUseCaseProvider, billingConfigProvider);
  }

  /**
   * Lets a caller holding already-resolved dependencies build a DetailViewModel directly; the
   * argument order must match the constructor.
   */
  public static DetailViewModel newInstance(PasswordDao passwordDao, SavedStateHandle savedStateHandle,
      TrialManager trialManager, GetBillingStatusUseCase getBillingStatusUseCase,
      BillingConfig billingConfig) {
    return new DetailViewModel(passwordDao, savedStateHandle, trialManager, getBillingStatusUseCase, billingConfig);
  }
}
