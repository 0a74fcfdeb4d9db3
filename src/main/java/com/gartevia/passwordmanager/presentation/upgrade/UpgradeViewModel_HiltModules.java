/*
 * Registers UpgradeViewModel in two Dagger maps under one lazy class key: BindsModule exposes the
 * instance as a ViewModel, and KeyModule adds a boolean entry recording that the key exists.
 */
package com.gartevia.passwordmanager.presentation.upgrade;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpgradeViewModel_HiltModules {
  private UpgradeViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UpgradeViewModel.class)
    public abstract ViewModel binds(UpgradeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpgradeViewModel.class)
    public static boolean provide() {
      // The value is a constant flag; consumers rely on the key, not on this value.
      return true;
    }
  }
}
