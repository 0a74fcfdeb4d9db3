/*
 * Supplies DatabaseProvider objects through one shared factory that holds no state; every get()
 * builds a fresh provider object that needs no dependencies.
 */
package com.gartevia.passwordmanager.data.database;

import dagger.internal.Factory;

public final class DatabaseProvider_Factory implements Factory<DatabaseProvider> {
  @Override
  public DatabaseProvider get() {
    return newInstance();
  }

  public static DatabaseProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseProvider newInstance() {
    return new DatabaseProvider();
  }

  private static final class InstanceHolder {
    /**
     * Lazy-holder idiom: the JVM creates this instance once, thread-safely, the first time
     * create() touches the holder.
     */
    static final DatabaseProvider_Factory INSTANCE = new DatabaseProvider_Factory();
  }
}
