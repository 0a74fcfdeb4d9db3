/*
 * Supplies the AppDatabase by taking a DatabaseProvider from the wrapped provider and passing it
 * to DatabaseModule.INSTANCE.provideAppDatabase. The DatabaseProvider is resolved only when get
 * runs, so building the factory itself does no database work. A null database from the module is
 * turned into an exception.
 */
package com.gartevia.passwordmanager.core.inject;

import com.gartevia.passwordmanager.data.database.AppDatabase;
import com.gartevia.passwordmanager.data.database.DatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<DatabaseProvider> providerProvider;

  private DatabaseModule_ProvideAppDatabaseFactory(Provider<DatabaseProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(providerProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(
      Provider<DatabaseProvider> providerProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(providerProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseProvider provider) {
    // A null AppDatabase from the module fails here with an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(provider));
  }
}
