/*
 * Builds a LocalConfig from a Context: create wraps a Context provider, and each get call pulls a
 * Context from it and hands it to newInstance, which constructs a new LocalConfig every time.
 */
package com.gartevia.passwordmanager.core.config;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalConfig_Factory implements Factory<LocalConfig> {
  private final Provider<Context> contextProvider;

  private LocalConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalConfig get() {
    return newInstance(contextProvider.get());
  }

  public static LocalConfig_Factory create(Provider<Context> contextProvider) {
    return new LocalConfig_Factory(contextProvider);
  }

  /**
   * Takes a ready Context, so a LocalConfig can be built without going through a provider.
   */
  public static LocalConfig newInstance(Context context) {
    return new LocalConfig(context);
  }
}
