/*
 * Wires the database into Hilt's application-wide component: one shared DatabaseProvider supplies
 * the AppDatabase, and the AppDatabase supplies the PasswordDao, so every injection resolves
 * through that same provider.
 */
package com.gartevia.passwordmanager.core.inject

import com.gartevia.passwordmanager.data.database.AppDatabase
import com.gartevia.passwordmanager.data.database.DatabaseProvider
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Unscoped, so each injection asks the provider again instead of caching a database here.
     */
    @Provides
    fun provideAppDatabase(provider: DatabaseProvider): AppDatabase{
        return provider.getInstance()
    }

    @Provides
    fun providePasswordDao(appDatabase: AppDatabase): PasswordDao{
        return appDatabase.passwordDao()
    }

    @Provides
    @Singleton
    fun provideDatabaseProvider(): DatabaseProvider{
        return DatabaseProvider()
    }
}
