/*
 * Abstracts creating a TrustedTimeClient, which is returned asynchronously as a Play services
 * Task.
 */
package com.gartevia.passwordmanager.core.inject

import com.google.android.gms.tasks.Task
import com.google.android.gms.time.TrustedTimeClient

interface TrustedTimeClientAccessor {
    fun createClient(): Task<TrustedTimeClient>
}
