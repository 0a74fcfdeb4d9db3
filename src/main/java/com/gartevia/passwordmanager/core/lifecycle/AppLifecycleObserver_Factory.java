/*
 * Builds an AppLifecycleObserver around a LockManager: get asks the provider for a LockManager and
 * newInstance passes it to the constructor. Each get call creates a new observer.
 */
package com.gartevia.passwordmanager.core.lifecycle;

import com.gartevia.passwordmanager.core.lockmanager.LockManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppLifecycleObserver_Factory implements Factory<AppLifecycleObserver> {
  private final Provider<LockManager> lockManagerProvider;

  private AppLifecycleObserver_Factory(Provider<LockManager> lockManagerProvider) {
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public AppLifecycleObserver get() {
    // The LockManager is resolved only at this point, so its own construction happens no earlier
    // than the first get.
    return newInstance(lockManagerProvider.get());
  }

  public static AppLifecycleObserver_Factory create(Provider<LockManager> lockManagerProvider) {
    return new AppLifecycleObserver_Factory(lockManagerProvider);
  }

  public static AppLifecycleObserver newInstance(LockManager lockManager) {
    return new AppLifecycleObserver(lockManager);
  }
}
