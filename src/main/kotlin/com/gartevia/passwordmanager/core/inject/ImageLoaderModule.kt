/*
 * Builds the single application-wide Coil ImageLoader and registers a fetcher factory for File
 * data, so File loads go through EncryptedFileFetcher using the shared FileCryptoManager.
 */
package com.gartevia.passwordmanager.core.inject

import android.content.Context
import coil.ImageLoader
import com.gartevia.passwordmanager.core.coil.EncryptedFileFetcher
import com.gartevia.passwordmanager.core.security.FileCryptoManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ImageLoaderModule {

    @Provides
    @Singleton
    fun provideImageLoader(
        @ApplicationContext context: Context,
        fileCryptoManager: FileCryptoManager
    ): ImageLoader {
        return ImageLoader.Builder(context)
            .components {
                // Keyed on File::class.java, so Coil offers File requests to this factory.
                add(EncryptedFileFetcher.Factory(fileCryptoManager), File::class.java)
            }
            .build()
    }
}
