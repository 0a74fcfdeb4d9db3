/*
 * Builds TrialManager objects from a LocalConfig provider and a TrustedTimeClientAccessor
 * provider. create() stores both unresolved, and each get() resolves them and hands the results to
 * newInstance(), which calls the constructor with the same argument order.
 */
package com.gartevia.passwordmanager.domain;

import com.gartevia.passwordmanager.core.config.LocalConfig;
import com.gartevia.passwordmanager.core.inject.TrustedTimeClientAccessor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrialManager_Factory implements Factory<TrialManager> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<TrustedTimeClientAccessor> trustedTimeClientAccessorProvider;

  private TrialManager_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<TrustedTimeClientAccessor> trustedTimeClientAccessorProvider) {
    this.localConfigProvider = localConfigProvider;
    this.trustedTimeClientAccessorProvider = trustedTimeClientAccessorProvider;
  }

  @Override
  public TrialManager get() {
    // Java evaluates arguments left to right, so the config provider is asked before the
    // time-client accessor, and any work those providers do happens in that order.
    return newInstance(localConfigProvider.get(), trustedTimeClientAccessorProvider.get());
  }

  public static TrialManager_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<TrustedTimeClientAccessor> trustedTimeClientAccessorProvider) {
    return new TrialManager_Factory(localConfigProvider, trustedTimeClientAccessorProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build a TrialManager without wrapping them
   * in providers.
   */
  public static TrialManager newInstance(LocalConfig localConfig,
      TrustedTimeClientAccessor trustedTimeClientAccessor) {
    return new TrialManager(localConfig, trustedTimeClientAccessor);
  }
}
