/*
 * Registers SearchViewModel in two Dagger maps under the same lazy class key: BindsModule exposes
 * the instance as a ViewModel, and KeyModule adds a boolean entry marking that key as present.
 */
package com.gartevia.passwordmanager.presentation.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    public abstract ViewModel binds(SearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    public static boolean provide() {
      // Only the key matters here; the value is a constant presence flag.
      return true;
    }
  }
}
