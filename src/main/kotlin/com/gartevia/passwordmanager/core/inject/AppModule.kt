/*
 * Hilt module in the singleton component that builds the one BillingConfig and the one
 * BillingService the whole app shares.
 */
package com.gartevia.passwordmanager.core.inject

import android.content.Context
import com.gartevia.billing.BillingConfig
import com.gartevia.billing.BillingService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideBillingConfig(@ApplicationContext context: Context): BillingConfig {
        return BillingConfig()
    }

    @Provides
    @Singleton
    fun provideBillingService(@ApplicationContext context: Context, billingConfig: BillingConfig): BillingService {
        // Hilt supplies the BillingConfig from provideBillingConfig, so the service and any
        // entry-point reader see the same object.
        return BillingService(context, billingConfig)
    }
}
