/*
 * Registers the search screen in the navigation graph and provides the call that opens it. It uses
 * the same slides as the other screens: toward the start edge going forward and toward the end
 * edge on a pop, 300 ms each.
 */
package com.gartevia.passwordmanager.presentation.search.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.passwordmanager.presentation.search.SearchRoute

const val SEARCH_ROUTE = "search"

fun NavGraphBuilder.searchScreen(
    onBack: () -> Unit,
    onItemClick: (Long) -> Unit
) {
    composable(
        route = SEARCH_ROUTE,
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
        // Both callbacks pass straight through, so the caller decides what back and a tapped entry
        // id do.
        SearchRoute(
            onBackClick = onBack,
            onItemClick = onItemClick
        )
    }
}

fun NavController.navigateToSearch() {
    navigate(SEARCH_ROUTE)
}
