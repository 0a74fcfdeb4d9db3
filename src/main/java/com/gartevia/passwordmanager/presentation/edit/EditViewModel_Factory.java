/*
 * Builds EditViewModel instances for dependency injection. create() stores six providers, one per
 * constructor argument. Each get() call asks every provider for a current value and passes the six
 * results to newInstance(), which calls the EditViewModel constructor. Nothing is cached here, so
 * every get() yields a new view model.
 */
package com.gartevia.passwordmanager.presentation.edit;

import androidx.lifecycle.SavedStateHandle;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.core.review.InAppReviewService;
import com.gartevia.passwordmanager.core.security.FileCryptoManager;
import com.gartevia.passwordmanager.data.database.dao.PasswordDao;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditViewModel_Factory implements Factory<EditViewModel> {
  /**
   * Each provider field is set once in the constructor and read on every get(). Whether a provider
   * returns a shared or a new object is decided where that provider was built.
   */
  private final Provider<PasswordDao> passwordDaoProvider;

  private final Provider<FileCryptoManager> fileCryptoManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<InAppReviewService> inAppReviewServiceProvider;

  /**
   * Private, so instances come only from create(). It only stores references and calls no
   * provider, so dependencies are resolved at get() time, not at creation.
   */
  private EditViewModel_Factory(Provider<PasswordDao> passwordDaoProvider,
      Provider<FileCryptoManager> fileCryptoManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<InAppReviewService> inAppReviewServiceProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
    this.fileCryptoManagerProvider = fileCryptoManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.inAppReviewServiceProvider = inAppReviewServiceProvider;
  }

  @Override
  public EditViewModel get() {
    // The providers are called in constructor-argument order. Swapping two of them here fails to
    // compile because their types differ, but the order also fixes the sequence in which the
    // providers run.
    return newInstance(passwordDaoProvider.get(), fileCryptoManagerProvider.get(), savedStateHandleProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get(), inAppReviewServiceProvider.get());
  }

  public static EditViewModel_Factory create(Provider<PasswordDao> passwordDaoProvider,
      Provider<FileCryptoManager> fileCryptoManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<InAppReviewService> inAppReviewServiceProvider) {
    return new EditViewModel_Factory(passwordDaoProvider, fileCryptoManagerProvider, savedStateHandleProvider, getBillingStatusUseCaseProvider, billingConfigProvider, inAppReviewServiceProvider);
  }

  /**
   * Lets callers that already hold the six dependencies build the view model without going through
   * providers. The arguments go straight through to the constructor in the same order.
   */
  public static EditViewModel newInstance(PasswordDao passwordDao,
      FileCryptoManager fileCryptoManager, SavedStateHandle savedStateHandle,
      GetBillingStatusUseCase getBillingStatusUseCase, BillingConfig billingConfig,
      InAppReviewService inAppReviewService) {
    return new EditViewModel(passwordDao, fileCryptoManager, savedStateHandle, getBillingStatusUseCase, billingConfig, inAppReviewService);
  }
}
