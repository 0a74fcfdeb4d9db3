/*
 * Carries BackupViewModel's name as a string, so the marker key can be matched without loading
 * that class.
 */
package com.gartevia.passwordmanager.presentation.backup;

public final class BackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BackupViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.backup.BackupViewModel";
}
