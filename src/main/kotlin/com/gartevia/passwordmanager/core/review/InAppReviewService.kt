package com.gartevia.passwordmanager.core.review

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject

/**
 * Utility class responsible for launching Google Play's in-app review flow.
 *
 * The Play Core library controls actual review eligibility (quotas, rate limiting,
 * and qualification checks are handled internally by Google), so this class does not
 * attempt to guard or track when the flow is shown.
 */
class InAppReviewService @Inject constructor() {

    /**
     * Requests a [ReviewInfo] object and, on success, launches the review widget.
     */
    fun launchReviewFlow(activity: Activity) {
        // A new ReviewManager is created on every call; nothing is kept between launches.
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()

        // A failed request is dropped without notice; the flow is launched only once ReviewInfo is
        // obtained.
        request.addOnCompleteListener { requestTask ->
            if (requestTask.isSuccessful) {
                // Completion carries no result about whether a review was left, so nothing follows
                // it.
                manager.launchReviewFlow(activity, requestTask.result)
                    .addOnCompleteListener { _ ->
                        // The UI is finished. Play Store reviews cannot be explicitly checked.
                    }
            }
        }
    }
}
