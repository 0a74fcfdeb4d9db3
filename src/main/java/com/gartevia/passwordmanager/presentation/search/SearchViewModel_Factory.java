/*
 * Supplies SearchViewModel instances to Dagger. create stores a PasswordDao provider, and each
 * get() asks it for a DAO at call time and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.gartevia.passwordmanager.presentation.search;

import com.gartevia.passwordmanager.data.database.dao.PasswordDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<PasswordDao> passwordDaoProvider;

  private SearchViewModel_Factory(Provider<PasswordDao> passwordDaoProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
  }

  @Override
  public SearchViewModel get() {
    // The DAO is fetched per call, not at construction, so scoping is whatever the PasswordDao
    // binding defines.
    return newInstance(passwordDaoProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<PasswordDao> passwordDaoProvider) {
    return new SearchViewModel_Factory(passwordDaoProvider);
  }

  public static SearchViewModel newInstance(PasswordDao passwordDao) {
    return new SearchViewModel(passwordDao);
  }
}
