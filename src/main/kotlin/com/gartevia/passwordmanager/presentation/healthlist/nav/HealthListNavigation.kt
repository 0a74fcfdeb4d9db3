/*
 * Registers the password list screen and navigates to it. The screen takes an integer category as
 * a route path segment. navigateToPasswordList builds the concrete path, and passwordListScreen
 * registers the matching "{category}" pattern with its slide animations. The two must share
 * PASSWORD_LIST_ROUTE and the same segment layout, or navigation will not resolve.
 */
package com.gartevia.passwordmanager.presentation.healthlist.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.gartevia.passwordmanager.presentation.healthlist.PasswordListRoute

/**
 * 密码健康度列表导航路由
 *
 * Password health list navigation routes
 */

/**
 * 密码列表页面路由
 */
const val PASSWORD_LIST_ROUTE = "passwordList"

/**
 * 导航到密码列表页面
 *
 * @param category 密码健康度类别
 */
fun NavController.navigateToPasswordList(category: Int) {
    // The category is appended as a path segment, so category 2 becomes "passwordList/2". That
    // matches the "passwordList/{category}" pattern, which parses the segment as an Int.
    navigate("$PASSWORD_LIST_ROUTE/$category")
}

/**
 * 密码列表页面导航图
 *
 * @param onBackClick 返回回调
 * @param onItemClick 点击密码项回调
 */
fun NavGraphBuilder.passwordListScreen(
    onBackClick: () -> Unit,
    onItemClick: (Long) -> Unit
) {
    // A forward push slides toward Start on both enter and exit, and a pop slides toward End.
    // Every transition lasts 300 ms, so the entering and leaving screens move together.
    composable(
        route = "$PASSWORD_LIST_ROUTE/{category}",
        arguments = listOf(
            navArgument("category") { type = NavType.IntType }
        ),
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
        // The callbacks are passed through unchanged, so the caller decides what back and item
        // clicks navigate to.
        PasswordListRoute(
            onBackClick = onBackClick,
            onItemClick = onItemClick
        )
    }
}
