/*
 * Registers GeneratorViewModel in Hilt's view model maps under a lazy class-name key. BindsModule
 * exposes the injected instance as a ViewModel, and KeyModule maps the same key to true.
 */
package com.gartevia.passwordmanager.presentation.generator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GeneratorViewModel_HiltModules {
  private GeneratorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GeneratorViewModel.class)
    public abstract ViewModel binds(GeneratorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GeneratorViewModel.class)
    public static boolean provide() {
      // The value is constant, so this entry carries information only through its key.
      return true;
    }
  }
}
