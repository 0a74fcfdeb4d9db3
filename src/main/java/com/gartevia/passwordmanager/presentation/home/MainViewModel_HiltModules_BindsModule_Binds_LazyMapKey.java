/*
 * Records MainViewModel's fully qualified name for the lazy class key, with a typed field holding
 * a reference to the class.
 */
package com.gartevia.passwordmanager.presentation.home;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.home.MainViewModel";
}
