/*
 * Builds a LockManager from a Context, a DatabaseProvider and a FileCryptoManager. create stores
 * one provider for each. get queries them in that order and hands the results to newInstance,
 * which calls the constructor, so each get yields a new LockManager.
 */
package com.gartevia.passwordmanager.core.lockmanager;

import android.content.Context;

import com.gartevia.passwordmanager.core.security.FileCryptoManager;
import com.gartevia.passwordmanager.data.database.DatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LockManager_Factory implements Factory<LockManager> {
  private final Provider<Context> contextProvider;

  /**
   * Provider of DatabaseProvider objects, which are passed unchanged to the LockManager
   * constructor.
   */
  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<FileCryptoManager> fileCryptoManagerProvider;

  private LockManager_Factory(Provider<Context> contextProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<FileCryptoManager> fileCryptoManagerProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.fileCryptoManagerProvider = fileCryptoManagerProvider;
  }

  @Override
  public LockManager get() {
    // Arguments follow the constructor's order: Context, then DatabaseProvider, then
    // FileCryptoManager; reordering the constructor needs a matching change here and in
    // newInstance.
    return newInstance(contextProvider.get(), databaseProvider.get(), fileCryptoManagerProvider.get());
  }

  public static LockManager_Factory create(Provider<Context> contextProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<FileCryptoManager> fileCryptoManagerProvider) {
    return new LockManager_Factory(contextProvider, databaseProvider, fileCryptoManagerProvider);
  }

  public static LockManager newInstance(Context context, DatabaseProvider databaseProvider,
      FileCryptoManager fileCryptoManager) {
    return new LockManager(context, databaseProvider, fileCryptoManager);
  }
}
