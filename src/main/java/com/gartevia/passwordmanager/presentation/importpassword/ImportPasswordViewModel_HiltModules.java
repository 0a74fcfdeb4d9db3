/*
 * Registers ImportPasswordViewModel under its class key in two maps. BindsModule puts the view
 * model itself into a map of ViewModel, and KeyModule puts the value true under the same key into
 * a map of Boolean.
 */
package com.gartevia.passwordmanager.presentation.importpassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImportPasswordViewModel_HiltModules {
  private ImportPasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ImportPasswordViewModel.class)
    public abstract ViewModel binds(ImportPasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImportPasswordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
