/*
 * Holds the class name string used as the KeyModule map key for ImportPasswordViewModel, equal to
 * the BindsModule key.
 */
package com.gartevia.passwordmanager.presentation.importpassword;

public final class ImportPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ImportPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.importpassword.ImportPasswordViewModel";
}
