/*
 * Carries DetailViewModel's name as a string, so the map key can be matched without loading that
 * class.
 */
package com.gartevia.passwordmanager.presentation.detail;

public final class DetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.detail.DetailViewModel";
}
