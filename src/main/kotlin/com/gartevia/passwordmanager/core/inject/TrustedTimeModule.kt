/*
 * Supplies TrustedTimeClientAccessor to Hilt as an object that captures the application context
 * and calls TrustedTime.createClient each time createClient is invoked.
 */
package com.gartevia.passwordmanager.core.inject

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.time.TrustedTime
import com.google.android.gms.time.TrustedTimeClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class TrustedTimeModule {
    /**
     * Unscoped, so every injection gets a new accessor, and nothing here caches the returned Task.
     */
    @Provides
    fun provideTrustedTimeClientAccessor(
        @ApplicationContext context: Context,
    ): TrustedTimeClientAccessor =
        object : TrustedTimeClientAccessor {
            override fun createClient(): Task<TrustedTimeClient> = TrustedTime.createClient(context)
        }
}
