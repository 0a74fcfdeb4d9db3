package com.gartevia.passwordmanager.presentation.backup.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.passwordmanager.presentation.backup.BackupRoute

/**
 * The route for the backup screen, used for navigation graph definition
 * 
 * This constant defines the string identifier for the backup screen
 * in the app's navigation system.
 */
const val BACKUP_ROUTE = "backup"

/**
 * Adds the backup screen destination to the navigation graph
 * 
 * This function extends the navigation graph with the backup screen.
 * It configures animations and connects the navigation action to the
 * screen implementation. The backup screen will use horizontal sliding
 * animations.
 * 
 * @param onBackClicked Callback to navigate back
 */
fun NavGraphBuilder.backupScreen(
    onBackClicked: () -> Unit
) {
    // Forward navigation slides in and out toward Start, and back navigation toward End, so a pop
    // mirrors the push. All four use 300 ms so paired enter and exit animations finish together.
    composable(
        route = BACKUP_ROUTE,
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300)
            )
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300)
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300)
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300)
            )
        }
    ) {
        // Back handling is left to the caller; this destination never pops itself.
        BackupRoute(onBackClicked = onBackClicked)
    }
}

/**
 * Extension function to navigate to the backup screen
 * 
 * This function simplifies navigation to the backup screen by encapsulating
 * the navigation route details within the backup module.
 */
fun NavController.navigateToBackup() {
    // No nav options are passed, so each call pushes a new back stack entry, even when the backup
    // screen is already on top.
    navigate(BACKUP_ROUTE)
}
