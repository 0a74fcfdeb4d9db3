/*
 * Supplies KeyStoreManager objects through one shared factory that holds no state; every get()
 * builds a fresh manager that needs no dependencies.
 */
package com.gartevia.passwordmanager.core.security;

import dagger.internal.Factory;

public final class KeyStoreManager_Factory implements Factory<KeyStoreManager> {
  @Override
  public KeyStoreManager get() {
    return newInstance();
  }

  public static KeyStoreManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyStoreManager newInstance() {
    return new KeyStoreManager();
  }

  private static final class InstanceHolder {
    /**
     * Lazy-holder idiom: the JVM creates this instance once, thread-safely, the first time
     * create() touches the holder.
     */
    static final KeyStoreManager_Factory INSTANCE = new KeyStoreManager_Factory();
  }
}
