/*
 * Registers MainViewModel in Hilt's ViewModel multibinding under a lazy class key. BindsModule
 * maps that key to the injected MainViewModel typed as ViewModel, and KeyModule adds a boolean
 * entry under the same key.
 */
package com.gartevia.passwordmanager.presentation.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated; only its nested modules are
   * used.
   */
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provide() {
      // Only marks the ViewModel's presence in the key map; the value itself is unused.
      return true;
    }
  }
}
