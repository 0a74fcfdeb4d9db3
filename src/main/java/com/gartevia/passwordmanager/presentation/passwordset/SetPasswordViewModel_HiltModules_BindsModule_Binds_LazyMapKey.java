/*
 * Class name string that keys SetPasswordViewModel's BindsModule map entry, in place of the class
 * object.
 */
package com.gartevia.passwordmanager.presentation.passwordset;

public final class SetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SetPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.passwordset.SetPasswordViewModel";
}
