/*
 * Registers LockViewModel under its class key twice. BindsModule adds it to a ViewModel map
 * through an abstract binding with no method body, and KeyModule adds true to a Boolean map under
 * that same key.
 */
package com.gartevia.passwordmanager.presentation.lock;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LockViewModel_HiltModules {
  private LockViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LockViewModel.class)
    public abstract ViewModel binds(LockViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LockViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
