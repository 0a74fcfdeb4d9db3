/*
 * Registers the upgrade screen under its route and provides the call that opens it. Forward
 * navigation slides both screens toward the start edge, and a pop slides them toward the end edge,
 * each over 300 ms.
 */
package com.gartevia.passwordmanager.presentation.upgrade.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.passwordmanager.presentation.upgrade.UpgradeRoute

const val UPGRADE_ROUTE = "upgrade"

fun NavGraphBuilder.upgradeScreen(onBack: () -> Unit) {
    composable(
        route = UPGRADE_ROUTE,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300))
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300))
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300))
        }
    ) {
        // Only a back callback is passed; the upgrade route gets nothing else from the graph.
        UpgradeRoute(onBackClick = onBack)
    }
}

fun NavController.navigateToUpgrade() {
    navigate(UPGRADE_ROUTE)
}
