/*
 * Builds a SetPasswordViewModel from a local config provider and a lock manager provider. The
 * private constructor leaves create() as the way to get the factory. Each get() reads one value
 * from each provider and passes them to newInstance, which calls the view model constructor in the
 * same order. Nothing is cached, so each get() yields a new view model, and newInstance also lets
 * a caller with both objects build one directly.
 */
package com.gartevia.passwordmanager.presentation.passwordset;

import com.gartevia.passwordmanager.core.config.LocalConfig;
import com.gartevia.passwordmanager.core.lockmanager.LockManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetPasswordViewModel_Factory implements Factory<SetPasswordViewModel> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<LockManager> lockManagerProvider;

  private SetPasswordViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<LockManager> lockManagerProvider) {
    this.localConfigProvider = localConfigProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public SetPasswordViewModel get() {
    return newInstance(localConfigProvider.get(), lockManagerProvider.get());
  }

  public static SetPasswordViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<LockManager> lockManagerProvider) {
    return new SetPasswordViewModel_Factory(localConfigProvider, lockManagerProvider);
  }

  public static SetPasswordViewModel newInstance(LocalConfig localConfig,
      LockManager lockManager) {
    return new SetPasswordViewModel(localConfig, lockManager);
  }
}
