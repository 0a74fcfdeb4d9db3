// Stand-in for com.google.android.gms.time.TrustedTimeClient from play-services-time, which is
// not served here; only the member the app calls. The stand-in client of TrustedTime reads the
// device clock.
package com.google.android.gms.time

interface TrustedTimeClient {
    fun computeCurrentUnixEpochMillis(): Long?
}
