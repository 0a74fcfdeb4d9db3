/*
 * Adds the import password screen to the navigation graph and provides the call that opens it.
 * Going forward, the new screen slides in and the covered one slides out, both moving toward the
 * start edge. On a pop both move toward the end edge, each over 300 ms.
 */
package com.gartevia.passwordmanager.presentation.importpassword.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.passwordmanager.presentation.importpassword.ImportPasswordRoute

/**
 * The registration and navigateToImportPassword must use this same string, or navigate throws
 * because no destination matches.
 */
const val IMPORT_PASSWORD_ROUTE = "import_password"

fun NavGraphBuilder.importPasswordScreen(
    onBack: () -> Unit
) {
    composable(
        route = IMPORT_PASSWORD_ROUTE,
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
        ImportPasswordRoute(onBackClick = onBack)
    }
}

fun NavController.navigateToImportPassword() {
    navigate(IMPORT_PASSWORD_ROUTE)
}
