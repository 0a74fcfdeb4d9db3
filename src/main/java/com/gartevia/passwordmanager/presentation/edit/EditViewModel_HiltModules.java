/*
 * Registers EditViewModel in Hilt's view model maps, keyed by class name through LazyClassKey so
 * the key needs no loaded class object. BindsModule maps that key to the injected instance typed
 * as ViewModel, and KeyModule maps the same key to true.
 */
package com.gartevia.passwordmanager.presentation.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditViewModel_HiltModules {
  private EditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditViewModel.class)
    public abstract ViewModel binds(EditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
