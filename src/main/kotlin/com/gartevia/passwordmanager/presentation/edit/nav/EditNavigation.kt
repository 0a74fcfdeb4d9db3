/*
 * Registers the edit destination in the navigation graph and gives callers a function to open it.
 * The route template carries an `id` query argument declared as a non-null Long, and
 * `navigateToEdit` fills it in. When shown, the destination gets an `EditViewModel` from Hilt and
 * checks its back stack entry's saved state for a generated password. If one is there, it hands it
 * to the view model and deletes the key, then renders `EditRoute`. Both forward and back
 * navigation slide horizontally over 300 ms.
 */
package com.gartevia.passwordmanager.presentation.edit.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.gartevia.passwordmanager.presentation.edit.EditRoute
import com.gartevia.passwordmanager.presentation.edit.EditViewModel

/**
 * The `{id}` placeholder is bound to `ID_ARG`, which is typed as `NavType.LongType` below, so the
 * text after `id=` is parsed as a Long.
 */
const val EDIT_ROUTE = "edit?id={id}"

const val EDIT_ROUTE_BASE = "edit"

const val GENERATED_PASSWORD_KEY = "generated_password"

const val ID_ARG = "id"

fun NavGraphBuilder.editScreen(onBackClick: () -> Unit, onGeneratePassword: () -> Unit) {
    composable(
        route = EDIT_ROUTE,
        arguments = listOf(navArgument(ID_ARG) {
            type = NavType.LongType
            nullable = false
        }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300)) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300)) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300)) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300)) }
    ) { backStackEntry ->
        val viewModel: EditViewModel = hiltViewModel()
        // This reads this entry's own saved state, so it returns null unless a string was stored
        // under this key before the screen was shown again.
        val generatedPassword = backStackEntry.savedStateHandle.get<String>(GENERATED_PASSWORD_KEY)
        // Apply a password handed back by the generator screen once, then clear it
        LaunchedEffect(generatedPassword) {
           if (generatedPassword != null) {
               viewModel.onPasswordGenerated(generatedPassword)
               // After removal, later reads of the key return null, so the view model does not
               // receive the same password a second time.
               backStackEntry.savedStateHandle.remove<String>(GENERATED_PASSWORD_KEY)
           }
        }
        EditRoute(onBackClick, onGeneratePassword, viewModel)
    }
}

/**
 * For example, `navigateToEdit(42)` navigates to "edit?id=42", which matches `EDIT_ROUTE` and
 * delivers 42 as the id argument.
 */
fun NavController.navigateToEdit(id: Long) {
    navigate("$EDIT_ROUTE_BASE?$ID_ARG=$id")
}
