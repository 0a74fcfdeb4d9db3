/*
 * Carries DetailViewModel's name as a string, so the marker key can be matched without loading
 * that class.
 */
package com.gartevia.passwordmanager.presentation.detail;

public final class DetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.detail.DetailViewModel";
}
