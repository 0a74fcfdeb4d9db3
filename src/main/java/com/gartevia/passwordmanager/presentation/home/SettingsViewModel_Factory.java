/*
 * Builds SettingsViewModel instances for Dagger from six providers: an Android Context, local
 * config, lock manager and keystore manager, plus the billing status use case and billing config.
 * create stores the providers. get reads one value from each and forwards them to newInstance,
 * which calls the SettingsViewModel constructor.
 */
package com.gartevia.passwordmanager.presentation.home;

import android.content.Context;

import com.gartevia.billing.BillingConfig;
import com.gartevia.passwordmanager.core.config.LocalConfig;
import com.gartevia.passwordmanager.core.lockmanager.LockManager;
import com.gartevia.passwordmanager.core.security.KeyStoreManager;
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Supplies the Context handed to the view model; which Context it is depends on the binding
  // behind this provider.
  private final Provider<Context> contextProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  // Reachable only through create; the fields set here stay fixed for the factory's lifetime.
  private SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<LockManager> lockManagerProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.contextProvider = contextProvider;
    this.localConfigProvider = localConfigProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  // Each call reads all six providers afresh in parameter order, so whether instances share
  // dependencies follows the providers' scopes.
  @Override
  public SettingsViewModel get() {
    return newInstance(contextProvider.get(), localConfigProvider.get(), lockManagerProvider.get(), keyStoreManagerProvider.get(), getBillingStatusUseCaseProvider.get(), billingConfigProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<LockManager> lockManagerProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new SettingsViewModel_Factory(contextProvider, localConfigProvider, lockManagerProvider, keyStoreManagerProvider, getBillingStatusUseCaseProvider, billingConfigProvider);
  }

  // Usable without providers when the dependencies are already at hand; argument order matches the
  // SettingsViewModel constructor.
  public static SettingsViewModel newInstance(Context context, LocalConfig localConfig,
      LockManager lockManager, KeyStoreManager keyStoreManager,
      GetBillingStatusUseCase getBillingStatusUseCase, BillingConfig billingConfig) {
    return new SettingsViewModel(context, localConfig, lockManager, keyStoreManager, getBillingStatusUseCase, billingConfig);
  }
}
