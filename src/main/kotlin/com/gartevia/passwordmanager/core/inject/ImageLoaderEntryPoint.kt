/*
 * Lets code outside Hilt injection fetch the application-wide Coil ImageLoader from the singleton
 * component.
 */
package com.gartevia.passwordmanager.core.inject

import coil.ImageLoader
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ImageLoaderEntryPoint {
    fun getImageLoader(): ImageLoader
}
