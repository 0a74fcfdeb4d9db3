/*
 * Supplies CheckIfDataExistsUseCase instances to Dagger. create stores a PasswordDao provider, and
 * each get() fetches a DAO from it and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.gartevia.passwordmanager.usecase;

import com.gartevia.passwordmanager.data.database.dao.PasswordDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckIfDataExistsUseCase_Factory implements Factory<CheckIfDataExistsUseCase> {
  private final Provider<PasswordDao> passwordDaoProvider;

  private CheckIfDataExistsUseCase_Factory(Provider<PasswordDao> passwordDaoProvider) {
    this.passwordDaoProvider = passwordDaoProvider;
  }

  @Override
  public CheckIfDataExistsUseCase get() {
    // The DAO is requested on each call, so its lifetime follows the PasswordDao binding rather
    // than this factory.
    return newInstance(passwordDaoProvider.get());
  }

  public static CheckIfDataExistsUseCase_Factory create(
      Provider<PasswordDao> passwordDaoProvider) {
    return new CheckIfDataExistsUseCase_Factory(passwordDaoProvider);
  }

  public static CheckIfDataExistsUseCase newInstance(PasswordDao passwordDao) {
    return new CheckIfDataExistsUseCase(passwordDao);
  }
}
