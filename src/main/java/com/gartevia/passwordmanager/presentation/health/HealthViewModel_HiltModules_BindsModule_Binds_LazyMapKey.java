/*
 * Holds the class-name key for BindsModule's HealthViewModel map entry. The declared type of
 * keepFieldType links that key to the class.
 */
package com.gartevia.passwordmanager.presentation.health;

public final class HealthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.health.HealthViewModel";

  static HealthViewModel keepFieldType;
}
