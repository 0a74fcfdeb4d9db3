/*
 * Rescales one activity's display metrics from the application's: density becomes the screen width
 * in pixels over 360, scaledDensity keeps the user's font-scale ratio on top of it, and densityDpi
 * follows as 160 times the new density.
 */
package com.gartevia.foundation.core.adapt

import android.app.Activity

/**
 * Scales the activity's density so that the screen width always measures DESIGN_WIDTH_DP dp,
 * keeping layouts the same size across screens. The font scale chosen by the user is kept.
 */
object ScreenAdapt {
    private const val DESIGN_WIDTH_DP = 360f

    fun setCustomDensity(activity: Activity) {
        val appDisplayMetrics = activity.application.resources.displayMetrics
        // Example: a 1080 px wide screen gives density 3.0; a font ratio of 1.15 then gives
        // scaledDensity 3.45, and densityDpi becomes 480.
        val targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP
        val targetScaledDensity = targetDensity * (appDisplayMetrics.scaledDensity / appDisplayMetrics.density)

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = (160 * targetDensity).toInt()
    }
}
