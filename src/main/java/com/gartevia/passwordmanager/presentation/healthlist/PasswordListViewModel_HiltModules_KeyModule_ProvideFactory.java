/*
 * Supplies the constant true for PasswordListViewModel's KeyModule map entry. get() boxes the
 * result of provide(), which delegates to the module method, and create() returns one shared
 * factory.
 */
package com.gartevia.passwordmanager.presentation.healthlist;

import dagger.internal.Factory;

public final class PasswordListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PasswordListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PasswordListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so the factory is built once, on
   * the first create() call.
   */
  private static final class InstanceHolder {
    static final PasswordListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
