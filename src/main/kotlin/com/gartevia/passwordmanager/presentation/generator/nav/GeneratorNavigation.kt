package com.gartevia.passwordmanager.presentation.generator.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.gartevia.passwordmanager.presentation.generator.GeneratorRoute

/**
 * The ViewModel reads this same key from SavedStateHandle, so the route and the initial state stay
 * in step.
 */
const val SHOW_USE_BUTTON_ARG = "showUseButton"
/**
 * The query argument is optional, so plain "generator" also matches and the default applies.
 */
const val GENERATOR_ROUTE = "generator?$SHOW_USE_BUTTON_ARG={$SHOW_USE_BUTTON_ARG}"

/**
 * Extension function for NavController to navigate to the generator screen.
 * @param showUseButton Whether the use button should be shown.
 */
fun NavController.navigateToGenerator(showUseButton: Boolean = false) {
    // Writes "true" or "false", which BoolType parses.
    navigate("generator?$SHOW_USE_BUTTON_ARG=$showUseButton")
}

/**
 * Extension function for NavGraphBuilder to define the generator screen's destination.
 *
 * @param onBackClick A lambda to be invoked when the user clicks the back button.
 * @param onUsePassword A lambda that receives the password to use.
 */
fun NavGraphBuilder.generatorScreen(
    onBackClick: () -> Unit,
    onUsePassword: (String) -> Unit
) {
    // Forward navigation slides in from the start edge and pops slide toward the end edge, each
    // over 300 ms.
    composable(
        route = GENERATOR_ROUTE,
        arguments = listOf(navArgument(SHOW_USE_BUTTON_ARG) {
            type = NavType.BoolType
            // Used when the caller leaves the argument out of the route.
            defaultValue = false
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
        GeneratorRoute(
            onBackClick = onBackClick,
            onUsePassword = onUsePassword
        )
    }
}
