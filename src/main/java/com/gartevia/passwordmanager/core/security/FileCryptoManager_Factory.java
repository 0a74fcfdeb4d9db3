/*
 * Builds FileCryptoManager objects for Dagger from a held Context provider: create() stores the
 * provider, and get() resolves it and passes the Context to newInstance(), which calls the
 * constructor.
 */
package com.gartevia.passwordmanager.core.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileCryptoManager_Factory implements Factory<FileCryptoManager> {
  private final Provider<Context> contextProvider;

  private FileCryptoManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileCryptoManager get() {
    // The Context is resolved on every call rather than once at creation, so repeated get() calls
    // each return a distinct manager.
    return newInstance(contextProvider.get());
  }

  public static FileCryptoManager_Factory create(Provider<Context> contextProvider) {
    return new FileCryptoManager_Factory(contextProvider);
  }

  public static FileCryptoManager newInstance(Context context) {
    return new FileCryptoManager(context);
  }
}
