/*
 * Builds CsvParser objects for Dagger from a held Context provider; create() stores the provider,
 * and each get() resolves it again before delegating to newInstance().
 */
package com.gartevia.passwordmanager.data.parser;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CsvParser_Factory implements Factory<CsvParser> {
  private final Provider<Context> contextProvider;

  private CsvParser_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CsvParser get() {
    // Nothing is cached here, so two calls give two separate parsers, even if they share one
    // Context.
    return newInstance(contextProvider.get());
  }

  public static CsvParser_Factory create(Provider<Context> contextProvider) {
    return new CsvParser_Factory(contextProvider);
  }

  public static CsvParser newInstance(Context context) {
    return new CsvParser(context);
  }
}
