/*
 * Singleton factory that yields the KeyModule map value for LockViewModel, which
 * KeyModule.provide() always returns as true.
 */
package com.gartevia.passwordmanager.presentation.lock;

import dagger.internal.Factory;

public final class LockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LockViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the shared instance is created when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final LockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
