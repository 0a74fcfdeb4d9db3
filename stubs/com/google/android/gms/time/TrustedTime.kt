// Stand-in for com.google.android.gms.time.TrustedTime from play-services-time, which is not
// served here. createClient hands back an already completed Task whose client reads the device
// clock instead of Google Play's trusted time.
package com.google.android.gms.time

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object TrustedTime {
    @JvmStatic
    fun createClient(context: Context): Task<TrustedTimeClient> =
        Tasks.forResult(object : TrustedTimeClient {
            // Never null here, unlike the library's client, which can return null.
            override fun computeCurrentUnixEpochMillis(): Long? = System.currentTimeMillis()
        })
}
