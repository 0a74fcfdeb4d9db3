/*
 * Builds HealthViewModel instances. create() stores a PasswordDao provider, and each get() fetches
 * a DAO from it and passes it to newInstance(), which calls the constructor. No instance is
 * cached, so every get() returns a new view model.
 */
package com.gartevia.passwordmanager.presentation.health;

import com.gartevia.passwordmanager.data.database.dao.PasswordDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HealthViewModel_Factory implements Factory<HealthViewModel> {
  private final Provider<PasswordDao> passwordDaoProvider;

  private HealthViewModel_Factory(Provider<PasswordDao> passwordDaoProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
  }

  @Override
  public HealthViewModel get() {
    return newInstance(passwordDaoProvider.get());
  }

  public static HealthViewModel_Factory create(Provider<PasswordDao> passwordDaoProvider) {
    return new HealthViewModel_Factory(passwordDaoProvider);
  }

  public static HealthViewModel newInstance(PasswordDao passwordDao) {
    return new HealthViewModel(passwordDao);
  }
}
