/*
 * Registers the health screen as a navigation destination and provides a way to open it;
 * healthScreen adds the composable under HEALTH_ROUTE and navigateToHealth navigates to that same
 * string, so both must stay on one route.
 */
package com.gartevia.passwordmanager.presentation.health.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.passwordmanager.presentation.health.HealthRoute

const val HEALTH_ROUTE = "health"

fun NavGraphBuilder.healthScreen(
    onBackClick: () -> Unit,
    onItemClick: (Int) -> Unit
) {
    // Forward transitions slide toward Start and back-stack pops slide toward End, each over 300
    // ms.
    composable(
        route = HEALTH_ROUTE,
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
        // The click callbacks pass straight through to HealthRoute unchanged.
        HealthRoute(
            onBackClick = onBackClick,
            onItemClick = onItemClick
        )
    }
}

fun NavController.navigateToHealth() {
    this.navigate(HEALTH_ROUTE)
}
