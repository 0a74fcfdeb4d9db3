/*
 * Builds the app's navigation graph inside a full-screen surface-coloured box, with the home route
 * as the start destination. Each screen is registered through its own builder extension and given
 * lambdas that call the shared NavHostController, so screens never touch navigation themselves.
 * Most lambdas either push a new route or pop back. The generator is the one place that returns
 * data: it writes its result into the previous back stack entry's saved state before popping.
 */
package com.gartevia.passwordmanager.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.gartevia.passwordmanager.presentation.backup.nav.backupScreen
import com.gartevia.passwordmanager.presentation.backup.nav.navigateToBackup
import com.gartevia.passwordmanager.presentation.detail.nav.detailScreen
import com.gartevia.passwordmanager.presentation.detail.nav.navigateToDetail
import com.gartevia.passwordmanager.presentation.edit.nav.GENERATED_PASSWORD_KEY
import com.gartevia.passwordmanager.presentation.edit.nav.editScreen
import com.gartevia.passwordmanager.presentation.edit.nav.navigateToEdit
import com.gartevia.passwordmanager.presentation.generator.nav.generatorScreen
import com.gartevia.passwordmanager.presentation.generator.nav.navigateToGenerator
import com.gartevia.passwordmanager.presentation.health.nav.healthScreen
import com.gartevia.passwordmanager.presentation.health.nav.navigateToHealth
import com.gartevia.passwordmanager.presentation.healthlist.nav.navigateToPasswordList
import com.gartevia.passwordmanager.presentation.healthlist.nav.passwordListScreen
import com.gartevia.passwordmanager.presentation.home.nav.HOME_ROUTE
import com.gartevia.passwordmanager.presentation.home.nav.homeScreen
import com.gartevia.passwordmanager.presentation.importpassword.nav.importPasswordScreen
import com.gartevia.passwordmanager.presentation.importpassword.nav.navigateToImportPassword
import com.gartevia.passwordmanager.presentation.search.nav.navigateToSearch
import com.gartevia.passwordmanager.presentation.search.nav.searchScreen
import com.gartevia.passwordmanager.presentation.upgrade.nav.navigateToUpgrade
import com.gartevia.passwordmanager.presentation.upgrade.nav.upgradeScreen

/**
 * Hosts the whole navigation graph. Screens receive callbacks instead of the controller, so every
 * route change is decided here.
 */
@Composable
fun PasswordContent() {
    // rememberNavController keeps the same controller across recompositions, and every callback
    // lambda below captures this one instance.
    val navController: NavHostController = rememberNavController()
    // Background comes before the padding, so the surface colour also fills the area under the
    // navigation bar while content stays above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding(),
    ) {
        // Each builder call inside this block adds one destination to the graph, and the host
        // first shows the entry registered under HOME_ROUTE.
        NavHost(
            navController = navController,
            startDestination = HOME_ROUTE,
            modifier = Modifier.fillMaxSize(),
        ) {
            // Home is the hub for most routes. Add opens edit with the fixed id -1L, while the
            // detail screen's edit action passes the viewed item's id. The generator is opened
            // with false here and with true from edit.
            homeScreen(
                onAddClick = { navController.navigateToEdit(-1L) },
                onSearch = { navController.navigateToSearch() },
                onHealthCheck = { navController.navigateToHealth() },
                onImportPassword = { navController.navigateToImportPassword() },
                onBackupRestore = { navController.navigateToBackup() },
                onPasswordGenerate = { navController.navigateToGenerator(false) },
                onExportPassword = {
                },
                onItemClick = { itemId -> navController.navigateToDetail(itemId) },
                onUpgrade = { navController.navigateToUpgrade() },
            )
            // Edit pops back rather than navigating to a route, so it returns to whichever screen
            // opened it, either home or detail.
            editScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                onGeneratePassword = {
                    navController.navigateToGenerator(true)
                },
            )
            // The result is written before popBackStack because afterwards previousBackStackEntry
            // would name a different entry. It goes under GENERATED_PASSWORD_KEY on the entry
            // below the generator. If there is no previous entry, the safe calls skip the write
            // and the screen still pops.
            generatorScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                onUsePassword = { newPassword ->
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        GENERATED_PASSWORD_KEY,
                        newPassword,
                    )
                    navController.popBackStack()
                },
            )
            // Detail can be reached from home, search and the password list, so popping returns to
            // whichever of those opened it.
            detailScreen(
                onBackClick = {
                    navController.popBackStack()
                },
                onEditClick = { id ->
                    navController.navigateToEdit(id)
                },
            )
            // Search forwards the chosen id to the same detail route that home uses.
            searchScreen(
                onBack = { navController.popBackStack() },
                onItemClick = { id -> navController.navigateToDetail(id) }, // 搜索点点击进入详情
            )
            // Health passes a type rather than an item id, and the list screen it opens filters by
            // that type.
            healthScreen(
                onBackClick = { navController.popBackStack() },
                onItemClick = { type -> navController.navigateToPasswordList(type) },
            )
            // The list screen's item click leads to the same detail route used by home and search.
            passwordListScreen(
                onBackClick = { navController.popBackStack() },
                onItemClick = { id -> navController.navigateToDetail(id) },
            )
            // Import, backup and upgrade only need a way back, so each receives a single callback
            // that pops the stack.
            importPasswordScreen(
                onBack = {
                    navController.popBackStack()
                },
            )

            // 备份
            backupScreen(
                onBackClicked = {
                    navController.popBackStack()
                },
            )

            // 升级
            upgradeScreen(
                onBack = {
                    navController.popBackStack()
                },
            )
        }
    }
}
