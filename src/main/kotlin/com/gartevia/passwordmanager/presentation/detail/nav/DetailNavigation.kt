/*
 * Registers the entry detail screen in a Compose navigation graph and gives the call that opens
 * it. detailScreen binds DETAIL_ROUTE with a required Long id and slide transitions, then shows
 * DetailRoute with the caller's callbacks; navigateToDetail builds a route string that this
 * pattern matches.
 */
package com.gartevia.passwordmanager.presentation.detail.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.gartevia.passwordmanager.presentation.detail.DetailRoute

/**
 * DetailViewModel reads this argument through SavedStateHandle.
 */
const val ID_ARG = "id"
/**
 * Query-parameter form, e.g. "detail?id={id}"; navigateToDetail must build a string that matches
 * this pattern.
 */
const val DETAIL_ROUTE = "detail?$ID_ARG={$ID_ARG}"
/**
 * Must equal the path part of DETAIL_ROUTE, or the strings from navigateToDetail will not match
 * the destination.
 */
const val DETAIL_ROUTE_BASE = "detail"

fun NavGraphBuilder.detailScreen(
    onBackClick: () -> Unit,
    onEditClick: (Long) -> Unit
) {
    // Forward navigation slides toward the start edge and back navigation toward the end, each
    // over 300 ms.
    composable(
        route = DETAIL_ROUTE,
        arguments = listOf(navArgument(ID_ARG) {
            nullable = false
            // The id is typed as a non-null Long, which is how DetailViewModel reads it with
            // get<Long>.
            type = NavType.LongType
        }),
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
        DetailRoute(
            onBackClick = onBackClick,
            onEditClick = onEditClick,
        )
    }
}

fun NavController.navigateToDetail(id: Long) {
    // For example, id 42 gives "detail?id=42", which matches DETAIL_ROUTE and is parsed as a Long.
    navigate("$DETAIL_ROUTE_BASE?$ID_ARG=$id")
}
