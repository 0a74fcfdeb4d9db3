/*
 * Builds an ImportPasswordViewModel from five dependency providers. The constructor is private, so
 * create() is the only way to get this factory, and it just stores the providers. Each get() asks
 * every provider for one value, in the order DAO, CSV parser, trial manager, billing status use
 * case and billing config. It then hands them to newInstance, which calls the view model
 * constructor with the same argument order. newInstance is static, so a caller that already holds
 * the five objects can build the view model without any providers.
 */
package com.gartevia.passwordmanager.presentation.importpassword;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.data.database.dao.PasswordDao;
import com.gartevia.passwordmanager.data.parser.CsvParser;
import com.gartevia.passwordmanager.domain.TrialManager;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportPasswordViewModel_Factory implements Factory<ImportPasswordViewModel> {
  private final Provider<PasswordDao> passwordDaoProvider;

  private final Provider<CsvParser> csvParserProvider;

  private final Provider<TrialManager> trialManagerProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private ImportPasswordViewModel_Factory(Provider<PasswordDao> passwordDaoProvider,
      Provider<CsvParser> csvParserProvider, Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
    this.csvParserProvider = csvParserProvider;
    this.trialManagerProvider = trialManagerProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  @Override
  public ImportPasswordViewModel get() {
    return newInstance(passwordDaoProvider.get(), csvParserProvider.get(), trialManagerProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get());
  }

  public static ImportPasswordViewModel_Factory create(
      Provider<PasswordDao> passwordDaoProvider, Provider<CsvParser> csvParserProvider,
      Provider<TrialManager> trialManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new ImportPasswordViewModel_Factory(passwordDaoProvider, csvParserProvider, trialManagerProvider, getBillingStatusUseCaseProvider, billingConfigProvider);
  }

  public static ImportPasswordViewModel newInstance(PasswordDao passwordDao, CsvParser csvParser,
      TrialManager trialManager, GetBillingStatusUseCase getBillingStatusUseCase,
      BillingConfig billingConfig) {
    return new ImportPasswordViewModel(passwordDao, csvParser, trialManager, getBillingStatusUseCase, billingConfig);
  }
}
