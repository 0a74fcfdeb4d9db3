/*
 * Registers BackupViewModel in two maps keyed by its class. BindsModule exposes it as a ViewModel,
 * and KeyModule adds a true marker whose presence alone flags the class.
 */
package com.gartevia.passwordmanager.presentation.backup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackupViewModel_HiltModules {
  /**
   * Private, so the holder class cannot be instantiated.
   */
  private BackupViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BackupViewModel.class)
    public abstract ViewModel binds(BackupViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
