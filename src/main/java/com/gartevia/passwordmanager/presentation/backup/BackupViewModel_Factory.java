/*
 * Builds BackupViewModel objects from seven providers covering the Android Context, configuration,
 * file encryption, password storage, trial state and billing. create() captures the providers
 * without resolving them, and each get() resolves all seven and forwards them through
 * newInstance() to the constructor. One argument order runs through the constructor, create(),
 * get() and newInstance(). Adding or moving a dependency therefore means editing all four in step.
 */
package com.gartevia.passwordmanager.presentation.backup;

import android.content.Context;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.core.config.LocalConfig;
import com.gartevia.passwordmanager.core.security.FileCryptoManager;
import com.gartevia.passwordmanager.data.database.dao.PasswordDao;
import com.gartevia.passwordmanager.domain.TrialManager;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<FileCryptoManager> newFileCryptoManagerProvider;

  private final Provider<PasswordDao> currentPasswordDaoProvider;

  private final Provider<TrialManager> trialManagerProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  /**
   * Private, so instances come only through create(), which keeps the argument order in one place.
   */
  private BackupViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider,
      Provider<FileCryptoManager> newFileCryptoManagerProvider,
      Provider<PasswordDao> currentPasswordDaoProvider, Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.contextProvider = contextProvider;
    this.localConfigProvider = localConfigProvider;
    this.newFileCryptoManagerProvider = newFileCryptoManagerProvider;
    this.currentPasswordDaoProvider = currentPasswordDaoProvider;
    this.trialManagerProvider = trialManagerProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  @Override
  public BackupViewModel get() {
    // Every provider is resolved again on each call, so each get() yields a new BackupViewModel.
    // Whether its dependencies are shared with other objects depends on how each provider is
    // scoped. Arguments are evaluated left to right, so the Context is fetched first and the
    // BillingConfig last.
    return newInstance(contextProvider.get(), localConfigProvider.get(), newFileCryptoManagerProvider.get(), currentPasswordDaoProvider.get(), trialManagerProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get());
  }

  public static BackupViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider,
      Provider<FileCryptoManager> newFileCryptoManagerProvider,
      Provider<PasswordDao> currentPasswordDaoProvider, Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    // Only stores the providers; no dependency is created until get() runs, so building the
    // factory stays cheap even if the dependencies are costly.
    return new BackupViewModel_Factory(contextProvider, localConfigProvider, newFileCryptoManagerProvider, currentPasswordDaoProvider, trialManagerProvider, getBillingStatusUseCaseProvider, billingConfigProvider);
  }

  public static BackupViewModel newInstance(Context context, LocalConfig localConfig,
      FileCryptoManager newFileCryptoManager, PasswordDao currentPasswordDao,
      TrialManager trialManager, GetBillingStatusUseCase getBillingStatusUseCase,
      BillingConfig billingConfig) {
    // Parameters map positionally to the constructor. Reordering the constructor without
    // reordering this call either breaks compilation or, where two types are assignable to each
    // other, passes the wrong object.
    return new BackupViewModel(context, localConfig, newFileCryptoManager, currentPasswordDao, trialManager, getBillingStatusUseCase, billingConfig);
  }
}
