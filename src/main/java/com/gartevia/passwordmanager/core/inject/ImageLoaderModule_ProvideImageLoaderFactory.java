/*
 * Supplies a coil ImageLoader built by ImageLoaderModule.INSTANCE from a Context and a
 * FileCryptoManager. On each get call both providers are queried, Context first and
 * FileCryptoManager second, and the results go to the static provideImageLoader. That method
 * rejects a null loader from the module with an exception.
 */
package com.gartevia.passwordmanager.core.inject;

import android.content.Context;

import coil.ImageLoader;

import com.gartevia.passwordmanager.core.security.FileCryptoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ImageLoaderModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<FileCryptoManager> fileCryptoManagerProvider;

  private ImageLoaderModule_ProvideImageLoaderFactory(Provider<Context> contextProvider,
      Provider<FileCryptoManager> fileCryptoManagerProvider) {
    this.contextProvider = contextProvider;
    this.fileCryptoManagerProvider = fileCryptoManagerProvider;
  }

  @Override
  public ImageLoader get() {
    // Both dependencies are resolved afresh on every get call; whether they are shared instances
    // depends on the providers passed to create.
    return provideImageLoader(contextProvider.get(), fileCryptoManagerProvider.get());
  }

  public static ImageLoaderModule_ProvideImageLoaderFactory create(Provider<Context> contextProvider,
      Provider<FileCryptoManager> fileCryptoManagerProvider) {
    return new ImageLoaderModule_ProvideImageLoaderFactory(contextProvider, fileCryptoManagerProvider);
  }

  /**
   * Accepts concrete arguments, so a loader can be built without providers; how the two inputs are
   * combined is up to the module.
   */
  public static ImageLoader provideImageLoader(Context context,
      FileCryptoManager fileCryptoManager) {
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.INSTANCE.provideImageLoader(context, fileCryptoManager));
  }
}
