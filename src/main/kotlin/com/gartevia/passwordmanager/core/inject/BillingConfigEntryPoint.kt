/*
 * Hilt generates this accessor on the singleton component; obtaining it from the application
 * yields the same BillingConfig that AppModule provides.
 */
package com.gartevia.passwordmanager.core.inject

import com.gartevia.billing.BillingConfig
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside Hilt's graph fetch the singleton BillingConfig from the application component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BillingConfigEntryPoint {
    fun getBillingConfig(): BillingConfig
}
