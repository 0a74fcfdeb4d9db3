/*
 * Holds the class-name key for BindsModule's GeneratorViewModel map entry. The declared type of
 * keepFieldType links that key to the class.
 */
package com.gartevia.passwordmanager.presentation.generator;

public final class GeneratorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.generator.GeneratorViewModel";

  static GeneratorViewModel keepFieldType;
}
