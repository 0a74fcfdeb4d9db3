/*
 * Supplies a TrustedTimeClientAccessor from a TrustedTimeModule object and a Context. The other
 * module factories in this set call a static INSTANCE, but this one keeps the module passed to
 * create and calls its method on that object. The module must therefore be supplied when the
 * factory is built.
 */
package com.gartevia.passwordmanager.core.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrustedTimeModule_ProvideTrustedTimeClientAccessorFactory implements Factory<TrustedTimeClientAccessor> {
  /**
   * Kept for the life of the factory; a null module only fails once get calls through it.
   */
  private final TrustedTimeModule module;

  private final Provider<Context> contextProvider;

  private TrustedTimeModule_ProvideTrustedTimeClientAccessorFactory(TrustedTimeModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrustedTimeClientAccessor get() {
    return provideTrustedTimeClientAccessor(module, contextProvider.get());
  }

  public static TrustedTimeModule_ProvideTrustedTimeClientAccessorFactory create(
      TrustedTimeModule module, Provider<Context> contextProvider) {
    return new TrustedTimeModule_ProvideTrustedTimeClientAccessorFactory(module, contextProvider);
  }

  public static TrustedTimeClientAccessor provideTrustedTimeClientAccessor(
      TrustedTimeModule instance, Context context) {
    // A null accessor from the module method is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideTrustedTimeClientAccessor(context));
  }
}
