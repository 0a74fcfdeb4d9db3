/*
 * Wraps the KeyModule flag as a Factory<Boolean>. create returns one shared instance from a holder
 * class that loads on first use, and get boxes the constant true obtained through provide.
 */
package com.gartevia.passwordmanager.presentation.upgrade;

import dagger.internal.Factory;

public final class UpgradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpgradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpgradeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UpgradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpgradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
