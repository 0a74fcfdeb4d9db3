/*
 * Class name string used as the key of LockViewModel's BindsModule map entry, in place of the
 * class object.
 */
package com.gartevia.passwordmanager.presentation.lock;

public final class LockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LockViewModel keepFieldType;

  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.lock.LockViewModel";
}
