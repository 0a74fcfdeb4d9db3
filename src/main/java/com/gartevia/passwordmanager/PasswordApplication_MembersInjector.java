/*
 * Fills the two injected fields of a PasswordApplication from Dagger providers. injectMembers asks
 * each provider for a value and hands it to a static setter that writes the field straight onto
 * the instance, so the fields need to be reachable from this package.
 */
package com.gartevia.passwordmanager;

import com.gartevia.passwordmanager.core.inject.TrustedTimeClientAccessor;
import com.gartevia.passwordmanager.core.lifecycle.AppLifecycleObserver;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordApplication_MembersInjector implements MembersInjector<PasswordApplication> {
  private final Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private final Provider<TrustedTimeClientAccessor> trustedTimeClientAccessorProvider;

  private PasswordApplication_MembersInjector(
      Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      Provider<TrustedTimeClientAccessor> trustedTimeClientAccessorProvider) {
    this.appLifecycleObserverProvider = appLifecycleObserverProvider;
    this.trustedTimeClientAccessorProvider = trustedTimeClientAccessorProvider;
  }

  @Override
  public void injectMembers(PasswordApplication instance) {
    // The observer is fetched and assigned before the accessor. The providers are queried again on
    // every injectMembers call rather than being cached here.
    injectAppLifecycleObserver(instance, appLifecycleObserverProvider.get());
    injectTrustedTimeClientAccessor(instance, trustedTimeClientAccessorProvider.get());
  }

  // The constructor is private, so this factory is the only way to obtain an injector.
  public static MembersInjector<PasswordApplication> create(
      Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      Provider<TrustedTimeClientAccessor> trustedTimeClientAccessorProvider) {
    return new PasswordApplication_MembersInjector(appLifecycleObserverProvider, trustedTimeClientAccessorProvider);
  }

  public static void injectAppLifecycleObserver(PasswordApplication instance,
      AppLifecycleObserver appLifecycleObserver) {
    // Assigns whatever value is passed, null included, with no check.
    instance.appLifecycleObserver = appLifecycleObserver;
  }

  public static void injectTrustedTimeClientAccessor(PasswordApplication instance,
      TrustedTimeClientAccessor trustedTimeClientAccessor) {
    instance.trustedTimeClientAccessor = trustedTimeClientAccessor;
  }
}
