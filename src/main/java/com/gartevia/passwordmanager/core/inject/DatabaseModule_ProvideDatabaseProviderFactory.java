/*
 * Supplies a DatabaseProvider from DatabaseModule.INSTANCE with no inputs, so one factory object
 * can serve every caller. create returns that object, held in a nested holder class.
 */
package com.gartevia.passwordmanager.core.inject;

import com.gartevia.passwordmanager.data.database.DatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideDatabaseProviderFactory implements Factory<DatabaseProvider> {
  @Override
  public DatabaseProvider get() {
    return provideDatabaseProvider();
  }

  public static DatabaseModule_ProvideDatabaseProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseProvider provideDatabaseProvider() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabaseProvider());
  }

  /**
   * The JVM initialises this class, and with it INSTANCE, on first access from create, and does so
   * only once even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final DatabaseModule_ProvideDatabaseProviderFactory INSTANCE = new DatabaseModule_ProvideDatabaseProviderFactory();
  }
}
