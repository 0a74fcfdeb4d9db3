/*
 * Holds the class-name key for KeyModule's EditViewModel map entry. The declared type of
 * keepFieldType links that key to the class.
 */
package com.gartevia.passwordmanager.presentation.edit;

public final class EditViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.edit.EditViewModel";

  static EditViewModel keepFieldType;
}
