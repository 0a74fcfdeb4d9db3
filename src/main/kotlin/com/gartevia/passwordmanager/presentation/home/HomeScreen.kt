/*
 * Shows the home screen as a two-page horizontal pager, with the password list on page 0 and
 * settings on page 1, under a floating bottom navigator. HomeRoute forwards its callbacks to
 * HomeScreen, which gets its view model from Hilt by default. The pager state is shared by the
 * pager and the navigator, so swiping and tapping move the same page index. The list's scroll
 * state is owned here and handed to MainPage, where an effect watches it to hide the bar. MainPage
 * also reports edit mode back through a callback.
 */
package com.gartevia.passwordmanager.presentation.home

import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartevia.passwordmanager.presentation.home.widget.HomeBottomNavigator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
fun HomeRoute(
    onAddClick: () -> Unit,
    onSearch: () -> Unit,
    onHealthCheck: () -> Unit,
    onImportPassword: () -> Unit,
    onBackupRestore: () -> Unit,
    onPasswordGenerate: () -> Unit,
    onExportPassword: () -> Unit,
    onItemClick: (Long) -> Unit,
    onUpgrade: () -> Unit,
) {
    HomeScreen(
        onAddClick = onAddClick,
        onSearch = onSearch,
        onHealthCheck = onHealthCheck,
        onImportPassword = onImportPassword,
        onBackupRestore = onBackupRestore,
        onPasswordGenerate = onPasswordGenerate,
        onExportPassword = onExportPassword,
        onItemClick = onItemClick,
        onUpgrade = onUpgrade,
    )
}

@Composable
fun HomeScreen(
    onAddClick: () -> Unit,
    onSearch: () -> Unit,
    onHealthCheck: () -> Unit,
    onImportPassword: () -> Unit,
    onBackupRestore: () -> Unit,
    onPasswordGenerate: () -> Unit,
    onExportPassword: () -> Unit,
    onItemClick: (Long) -> Unit,
    onUpgrade: () -> Unit,
    model: HomeViewModel = hiltViewModel(),
) {
    // The count of 2 matches the two branches of the when below, which has no else branch, so a
    // higher count would give empty pages.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val scope = rememberCoroutineScope()

    // The state is held here rather than inside MainPage, so the effect below can observe it and
    // the scroll position survives while page 0 is out of composition.
    val listState = rememberLazyListState()
    val isBottomBarVisible = remember { mutableStateOf(true) }
    // Written only through MainPage's onEditModeChange callback.
    val isEditModeActive = remember { mutableStateOf(false) }

    // Hide the bottom bar while the list scrolls down, show it again when it scrolls up.
    LaunchedEffect(listState) {
        // Seeded with the current position, so the first value snapshotFlow emits compares equal,
        // falls to the else branch and leaves the bar shown.
        var lastPosition = listState.firstVisibleItemIndex
        var lastOffset = listState.firstVisibleItemScrollOffset

        // Compares index first and offset second. For example, going from (3, 40) to (3, 90)
        // counts as scrolling down and hides the bar. Going from (3, 90) to (2, 500) has a lower
        // index and shows it again.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect { (currentPosition, currentOffset) ->
                if (currentPosition > lastPosition || (currentPosition == lastPosition && currentOffset > lastOffset)) {
                    // The bar flag is written only when its value actually changes.
                    if (isBottomBarVisible.value) isBottomBarVisible.value = false
                } else {
                    if (!isBottomBarVisible.value) isBottomBarVisible.value = true
                }
                // Updated after every emission, so each step is compared with the previous one
                // rather than the start.
                lastPosition = currentPosition
                lastOffset = currentOffset
            }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding(),
    ) {
        // Pages are chosen purely by index.
        HorizontalPager(state = pagerState) { page ->
            when (page) {
                0 -> MainPage(
                    listState = listState,
                    onSearch = onSearch,
                    onImport = onImportPassword,
                    onItemClick = onItemClick,
                    onEditModeChange = { isActive -> isEditModeActive.value = isActive },
                    onUpgrade = onUpgrade,
                )

                1 -> SettingsRoute(
                    onHealthCheck = onHealthCheck,
                    onImportPassword = onImportPassword,
                    onBackupRestore = onBackupRestore,
                    onPasswordGenerate = onPasswordGenerate,
                    onExportPassword = onExportPassword,
                    onUpgrade = onUpgrade,
                )
            }
        }

        // Shown only while the list is not scrolling down and edit mode is off. Sliding by the
        // full height (it) moves the bar completely past the bottom edge.
        androidx.compose.animation.AnimatedVisibility(
            visible = isBottomBarVisible.value && !isEditModeActive.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }),
        ) {
            // The highlight follows pagerState.currentPage, so swipes update it too. scrollToPage
            // suspends, so it runs in the composition's scope and jumps without animation.
            HomeBottomNavigator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                selectedIndex = pagerState.currentPage,
                onItemSelect = { page -> scope.launch { pagerState.scrollToPage(page) } },
                onAddClick = onAddClick,
            )
        }
    }
}
