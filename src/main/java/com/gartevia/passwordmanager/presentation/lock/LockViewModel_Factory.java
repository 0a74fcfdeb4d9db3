/*
 * Builds a LockViewModel from four providers: Android Context, local config, lock manager and
 * keystore manager. The constructor is private, so create() wraps the providers in a new factory.
 * Each get() reads one value from every provider and passes them, in that order, to newInstance,
 * which calls the LockViewModel constructor. No result is cached, so each get() returns a new view
 * model; whether the dependencies themselves are shared depends on their bindings.
 */
package com.gartevia.passwordmanager.presentation.lock;

import android.content.Context;

import com.gartevia.passwordmanager.core.config.LocalConfig;
import com.gartevia.passwordmanager.core.lockmanager.LockManager;
import com.gartevia.passwordmanager.core.security.KeyStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LockViewModel_Factory implements Factory<LockViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  private LockViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<LockManager> lockManagerProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.localConfigProvider = localConfigProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
  }

  @Override
  public LockViewModel get() {
    return newInstance(contextProvider.get(), localConfigProvider.get(), lockManagerProvider.get(), keyStoreManagerProvider.get());
  }

  public static LockViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<LockManager> lockManagerProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider) {
    return new LockViewModel_Factory(contextProvider, localConfigProvider, lockManagerProvider, keyStoreManagerProvider);
  }

  /**
   * Static, so a caller holding the four objects can build the view model without providers.
   */
  public static LockViewModel newInstance(Context context, LocalConfig localConfig,
      LockManager lockManager, KeyStoreManager keyStoreManager) {
    return new LockViewModel(context, localConfig, lockManager, keyStoreManager);
  }
}
