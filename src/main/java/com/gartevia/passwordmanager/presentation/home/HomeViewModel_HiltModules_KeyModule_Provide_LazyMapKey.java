/*
 * Records HomeViewModel's fully qualified name for the KeyModule lazy class key, with a typed
 * field referencing the class.
 */
package com.gartevia.passwordmanager.presentation.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.home.HomeViewModel";
}
