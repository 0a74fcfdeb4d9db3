/*
 * Holds the class-name key for BindsModule's PasswordListViewModel map entry. The declared type of
 * keepFieldType links that key to the class.
 */
package com.gartevia.passwordmanager.presentation.healthlist;

public final class PasswordListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.healthlist.PasswordListViewModel";

  static PasswordListViewModel keepFieldType;
}
