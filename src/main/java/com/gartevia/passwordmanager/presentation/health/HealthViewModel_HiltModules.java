/*
 * Registers HealthViewModel in Hilt's view model maps under a lazy class-name key. BindsModule
 * exposes the injected instance as a ViewModel, and KeyModule maps the same key to true.
 */
package com.gartevia.passwordmanager.presentation.health;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HealthViewModel_HiltModules {
  private HealthViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HealthViewModel.class)
    public abstract ViewModel binds(HealthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HealthViewModel.class)
    public static boolean provide() {
      // The value is constant, so this entry carries information only through its key.
      return true;
    }
  }
}
