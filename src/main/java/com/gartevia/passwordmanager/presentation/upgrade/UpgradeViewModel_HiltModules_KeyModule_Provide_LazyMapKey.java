package com.gartevia.passwordmanager.presentation.upgrade;

public final class UpgradeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned here; it only ties the UpgradeViewModel type to the string key.
   */
  static UpgradeViewModel keepFieldType;

  /**
   * The lazy class key to use for {@code com.gartevia.passwordmanager.presentation.upgrade.UpgradeViewModel}.
   */
  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.upgrade.UpgradeViewModel";
}
