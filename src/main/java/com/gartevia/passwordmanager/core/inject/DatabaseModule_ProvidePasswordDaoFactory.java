/*
 * Supplies the PasswordDao by resolving an AppDatabase from its provider and passing it to
 * DatabaseModule.INSTANCE.providePasswordDao. The AppDatabase is requested only inside get, not
 * when create builds the factory. If the module returns a null DAO, an exception is thrown
 * instead.
 */
package com.gartevia.passwordmanager.core.inject;

import com.gartevia.passwordmanager.data.database.AppDatabase;
import com.gartevia.passwordmanager.data.database.dao.PasswordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePasswordDaoFactory implements Factory<PasswordDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseModule_ProvidePasswordDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PasswordDao get() {
    return providePasswordDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidePasswordDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvidePasswordDaoFactory(appDatabaseProvider);
  }

  public static PasswordDao providePasswordDao(AppDatabase appDatabase) {
    // A null PasswordDao from the module causes an exception here, so callers never get null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePasswordDao(appDatabase));
  }
}
