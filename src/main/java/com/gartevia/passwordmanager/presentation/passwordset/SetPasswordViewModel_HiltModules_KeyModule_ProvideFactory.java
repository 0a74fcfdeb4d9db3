/*
 * Singleton factory that returns the KeyModule map value for SetPasswordViewModel; get() boxes the
 * true from KeyModule.provide().
 */
package com.gartevia.passwordmanager.presentation.passwordset;

import dagger.internal.Factory;

public final class SetPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SetPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SetPasswordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created on the first call to create(), when this holder class is initialised, and shared by
   * every later call.
   */
  private static final class InstanceHolder {
    static final SetPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
