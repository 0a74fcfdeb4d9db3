/*
 * Builds PasswordListViewModel instances from a PasswordDao provider and a SavedStateHandle
 * provider. create() stores both providers, and each get() resolves them and passes the results to
 * newInstance(), which calls the constructor. Nothing is cached, so each get() gives a new view
 * model with its own resolved handle.
 */
package com.gartevia.passwordmanager.presentation.healthlist;

import androidx.lifecycle.SavedStateHandle;

import com.gartevia.passwordmanager.data.database.dao.PasswordDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordListViewModel_Factory implements Factory<PasswordListViewModel> {
  private final Provider<PasswordDao> passwordDaoProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the two providers. Neither one is called until get().
   */
  private PasswordListViewModel_Factory(Provider<PasswordDao> passwordDaoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PasswordListViewModel get() {
    // The DAO provider runs before the SavedStateHandle provider, matching the constructor's
    // parameter order.
    return newInstance(passwordDaoProvider.get(), savedStateHandleProvider.get());
  }

  public static PasswordListViewModel_Factory create(Provider<PasswordDao> passwordDaoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PasswordListViewModel_Factory(passwordDaoProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct the view model directly, without
   * providers.
   */
  public static PasswordListViewModel newInstance(PasswordDao passwordDao,
      SavedStateHandle savedStateHandle) {
    return new PasswordListViewModel(passwordDao, savedStateHandle);
  }
}
