/*
 * Registers SetPasswordViewModel under its class key in two maps. BindsModule binds the view model
 * into a ViewModel map, and KeyModule supplies true into a Boolean map, so both maps hold an entry
 * for the same key.
 */
package com.gartevia.passwordmanager.presentation.passwordset;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SetPasswordViewModel_HiltModules {
  private SetPasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SetPasswordViewModel.class)
    public abstract ViewModel binds(SetPasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SetPasswordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
