/*
 * Registers the home destination in a Compose navigation graph and gives a shortcut for navigating
 * to it. The host supplies nine callbacks to homeScreen, which hands them unchanged to HomeRoute
 * whenever the destination is shown. navigateToHome reaches that same destination through the
 * shared HOME_ROUTE string.
 */
package com.gartevia.passwordmanager.presentation.home.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.passwordmanager.presentation.home.HomeRoute

/**
 * Both the registration below and navigateToHome use this string, so changing it here keeps them
 * in step.
 */
const val HOME_ROUTE = "home"

fun NavGraphBuilder.homeScreen(
    onAddClick: () -> Unit,
    onSearch: () -> Unit,
    onHealthCheck: () -> Unit,
    onImportPassword: () -> Unit,
    onBackupRestore: () -> Unit,
    onPasswordGenerate: () -> Unit,
    onExportPassword: () -> Unit,
    onItemClick: (Long) -> Unit,
    onUpgrade: () -> Unit
) {
    // Forward navigation slides toward the start edge and back navigation toward the end, each
    // over 300 ms, so leaving and returning move in opposite directions.
    composable(
        route = HOME_ROUTE,
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300)
            )
        },
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300)
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300)
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300)
            )
        }
    ) {
        HomeRoute(
            onAddClick = onAddClick,
            onSearch = onSearch,
            onHealthCheck = onHealthCheck,
            onImportPassword = onImportPassword,
            onBackupRestore = onBackupRestore,
            onPasswordGenerate = onPasswordGenerate,
            onExportPassword = onExportPassword,
            onItemClick = onItemClick,
            onUpgrade = onUpgrade
        )
    }
}

/**
 * Passes no navigation options, so each call pushes another home entry onto the back stack.
 */
fun NavController.navigateToHome() {
    navigate(HOME_ROUTE)
}
