/*
 * Renders the password manager's home screen from a Hilt-provided MainViewModel. MainPage collects
 * the view model's state flows and shows one of three things: a spinner while loading, an import
 * prompt when no entries exist, or the entry list. ContentState puts either the normal header with
 * the trial banner or an edit header above a LazyColumn of EntryItem rows. A long press starts
 * selection mode. In that mode clicks toggle selection, and deletion runs through the view model's
 * request, confirm and cancel calls, with a dialog between them. The shared LazyListState's scroll
 * position becomes a 0 to 1 progress value that is animated and passed to MainHeader.
 */
package com.gartevia.passwordmanager.presentation.home

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.domain.SortOrder
import com.gartevia.passwordmanager.presentation.home.MainPageContents.deleteCancelButtonText as CancelButtonText
import com.gartevia.passwordmanager.presentation.home.MainPageContents.deleteConfirmButtonText as DeleteConfirmButtonText
import com.gartevia.passwordmanager.presentation.home.MainPageContents.deleteMultipleMessageText as DeleteDialogText
import com.gartevia.passwordmanager.presentation.home.MainPageContents.deleteTitleText as DeleteDialogTitle
import com.gartevia.passwordmanager.presentation.home.MainPageContents.importButtonText as ImportButtonText
import com.gartevia.passwordmanager.presentation.home.data.HomeCategory
import com.gartevia.passwordmanager.presentation.home.widget.MainHeader
import com.gartevia.passwordmanager.widget.PasswordItem

/**
 * Scroll distance in pixels, compared with firstVisibleItemScrollOffset, over which header
 * progress rises from 0 to 1 while the first item is still the top one. For example, an offset of
 * 200 gives 0.5.
 */
private const val SCROLL_OFFSET_FOR_ANIMATION = 400f

/**
 * Lays out the header and the list. Edit mode chooses which header is shown. The trial banner is a
 * slot, so MainPage decides whether it draws anything, and it is only placed in normal mode.
 */
@Composable
private fun ContentState(
    state: LazyListState,
    progress: Float,
    category: HomeCategory,
    order: SortOrder,
    onCategoryChange: (HomeCategory) -> Unit,
    onOrderChange: (SortOrder) -> Unit,
    onSearch: () -> Unit,
    entries: List<FullEntry>,
    isEditMode: Boolean,
    selectedItems: Set<Long>,
    onItemClick: (Long) -> Unit,
    onItemLongClick: (Long) -> Unit,
    onSelectAll: () -> Unit,
    onRequestDelete: () -> Unit,
    onCancelEdit: () -> Unit,
    trialBanner: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding()
    ) {
        if (isEditMode) {
            // allSelected only compares counts, so any selection whose size equals the entry count
            // counts as all selected. This includes an empty list with an empty selection.
            EditHeader(
                allSelected = entries.size == selectedItems.size,
                onSelectAll = onSelectAll,
                onDelete = onRequestDelete,
                onCancel = onCancelEdit
            )
        } else {
            MainHeader(
                progress = progress,
                category = category,
                sortOrder = order,
                onCategorySelect = onCategoryChange,
                onSortOrderChange = onOrderChange,
                onSearch = onSearch
            )
            // Placed directly below MainHeader, so it disappears together with that header in edit
            // mode.
            trialBanner()
        }
        Spacer(Modifier.height(10.dp))
        // The 24dp side padding matches the headers' horizontal padding. The 114dp bottom padding
        // leaves empty scroll space after the last row.
        LazyColumn(
            state = state,
            contentPadding = PaddingValues(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 114.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows are keyed by entry id, so they keep their identity when sorting or filtering
            // reorders the list. Ids must be unique within entries, because LazyColumn rejects
            // duplicate keys.
            items(
                items = entries,
                key = { it.entry.id }
            ) { entry ->
                EntryItem(entry, isEditMode, selectedItems, onItemClick, onItemLongClick)
            }
        }
    }
}

/**
 * One list row. In edit mode the radio button shows whether the entry is selected; otherwise a
 * favourite entry shows a star.
 */
@Composable
private fun EntryItem(
    entry: FullEntry,
    isEditMode: Boolean,
    selectedItems: Set<Long>,
    onItemClick: (Long) -> Unit,
    onItemLongClick: (Long) -> Unit
) {
    // Selection is looked up by id in the set on each composition. Both callbacks are passed
    // through unchanged, and MainPage decides what a click means in each mode.
    PasswordItem(
        fullEntry = entry,
        showRadioButton = isEditMode,
        selected = selectedItems.contains(entry.entry.id),
        onItemClick = onItemClick,
        onItemLongClick = onItemLongClick,
        content = {
            if (entry.entry.isFavorite) {
                // Color.Unspecified leaves the star drawable's own colours untinted.
                Icon(
                    painter = painterResource(R.drawable.ic_star_filled),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified,
                )
            }
        },
    )
}

/**
 * Tapping outside the dialog or pressing back calls onDismiss, the same as the cancel button. The
 * texts are MainPageContents composables imported under aliases.
 */
@Composable
private fun DeleteConfirmationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { DeleteConfirmButtonText() } },
        dismissButton = { TextButton(onDismiss) { CancelButtonText() } },
        title = { DeleteDialogTitle() },
        text = { DeleteDialogText() }
    )
}

/**
 * The 84dp top spacer matches the one in EmptyState, so the title sits at the same height across
 * screens.
 */
@Composable
private fun EditHeader(
    allSelected: Boolean,
    onSelectAll: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Spacer(Modifier.height(84.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.main_my_passwords),
                modifier = Modifier.layoutId("title"),
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.primary
            )
            // The close button calls onCancel, which MainPage maps to setEditMode(false), the same
            // action the back handler uses.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onCancel),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.ic_close), "cancel",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        Spacer(Modifier.height(24.dp))
        
        // Select All + Delete row
        Row(
            modifier = Modifier
                .padding(end = 24.dp)
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon only reflects allSelected. Tapping the row always calls onSelectAll,
            // whatever the current state.
            val selectIcon = if (allSelected) {
                R.drawable.ic_radio_button_checked
            } else {
                R.drawable.ic_radio_button_unchecked
            }

            Row(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onSelectAll)
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(selectIcon),
                    contentDescription = stringResource(R.string.main_edit_select_all),
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.main_edit_select_all),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // This weighted spacer takes all remaining width, pushing the delete button to the end
            // of the row.
            Spacer(Modifier.weight(1f))

            // Delete Button
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.errorContainer)
                    .clickable(onClick = onDelete),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.ic_delete),
                    contentDescription = "Delete",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}

/**
 * Shown to users without Pro once the trial check has finished: days left, or expired, and the
 * way to the upgrade screen.
 */
@Composable
private fun TrialBanner(remainingDays: Int, onUpgrade: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_timer),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(8.dp))
        // Any value of 0 or below shows the expired text. For example, 3 gives the days-left
        // string formatted with 3, and 0 gives the expired message.
        Text(
            text = if (remainingDays > 0) {
                stringResource(R.string.main_free_trial_days_left, remainingDays)
            } else {
                stringResource(R.string.main_trial_expired)
            },
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = onUpgrade) {
            Text(stringResource(R.string.main_upgrade))
        }
    }
}

/**
 * MainPage uses this only when totalEntryCount is 0. A filter that matches nothing still goes to
 * ContentState, with an empty list.
 */
@Composable
private fun EmptyState(onImport: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 200.dp)
            .navigationBarsPadding(),
    ) {
        Spacer(Modifier.height(84.dp))
        Text(
            text = stringResource(R.string.main_my_passwords),
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.primary
        )
        // weight(1f) takes the height left under the title, so the hint block is centred in that
        // space above the 200dp bottom padding.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.img_empty_import_hint),
                contentDescription = null,
                modifier = Modifier
                    .width(188.dp)
                    .height(106.dp)
            )
            Spacer(Modifier.height(18.dp))

            Text(
                text = stringResource(R.string.main_empty_hint),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.outline
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.main_empty_hint_or),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.outline
            )

            Spacer(Modifier.height(20.dp))

            Button(
                onClick = onImport,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
            ) {
                ImportButtonText()
            }
        }
    }
}

/**
 * Wires the view model to the screen. Navigation stays with the caller through onSearch, onImport,
 * onItemClick and onUpgrade. The caller owns listState, so scroll position survives recompositions
 * of this page.
 */
@Composable
fun MainPage(
    listState: LazyListState,
    onSearch: () -> Unit,
    onImport: () -> Unit,
    onItemClick: (Long) -> Unit,
    onEditModeChange: (Boolean) -> Unit,
    onUpgrade: () -> Unit,
) {
    val activity = LocalActivity.current
    val viewModel: MainViewModel = hiltViewModel()

    val uiState by viewModel.uiState.collectAsState()
    val filterCategory by viewModel.filterCategory.collectAsState()
    val sortOrder by viewModel.sortOrder.collectAsState()
    val isEditMode by viewModel.isEditMode.collectAsState()
    val selectedItems by viewModel.selectedItems.collectAsState()
    val showDeleteConfirmation by viewModel.showDeleteConfirmation.collectAsState()
    val remainingTrialDays by viewModel.remainingTrialDays.collectAsState()
    val billingStatus by viewModel.billingStatus.collectAsState()

    // Called on every recomposition, not only when the value changes. The caller therefore
    // receives repeated identical values.
    onEditModeChange(isEditMode)

    // While editing, back leaves edit mode instead of leaving the screen. Outside edit mode the
    // handler is disabled, so back falls through to normal handling.
    BackHandler(enabled = isEditMode) {
        viewModel.setEditMode(false)
    }

    // The Unit key runs this once each time MainPage enters composition. If no activity is
    // available, the review request is skipped.
    LaunchedEffect(Unit) {
        activity?.let { viewModel.showInAppReview(it) }
    }

    // The flag lives in the view model, so the dialog stays over whichever state is shown until
    // confirmDeleteSelectedItems or cancelDelete changes it there.
    if (showDeleteConfirmation) {
        DeleteConfirmationDialog(
            onConfirm = { viewModel.confirmDeleteSelectedItems() },
            onDismiss = { viewModel.cancelDelete() }
        )
    }

    // derivedStateOf triggers recomposition only when the computed value changes, not on every
    // scrolled pixel. At index 0 with an offset of 100, the result is 100/400 = 0.25. From index 1
    // onward it is 1, and offsets above 400 are clamped to 1.
    val scrollProgress by remember {
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                (listState.firstVisibleItemScrollOffset / SCROLL_OFFSET_FOR_ANIMATION).coerceIn(
                    0f,
                    1f
                )
            }
        }
    }

    // While the user is scrolling, the header follows scrollProgress directly. When scrolling
    // stops, it springs to 0 or 1. For example, 0.6 settles at 1, while 0.5 settles at 0 because
    // the test is strictly greater than 0.5.
    val animatedProgress by animateFloatAsState(
        targetValue = if (listState.isScrollInProgress) {
            scrollProgress
        } else {
            if (scrollProgress > 0.5f) 1f else 0f
        },
        animationSpec = spring(),
        label = "progressAnimation",
    )

    // While loading, a centred spinner is drawn on the surface colour, with no header or list.
    when (val state = uiState) {
        is HomeUiState.Loading -> {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface),
                Alignment.Center
            ) { CircularProgressIndicator() }
        }

        is HomeUiState.Success -> {
            // The check uses totalEntryCount rather than the size of entries, so an empty filtered
            // result still shows the list screen and its header.
            if (state.totalEntryCount == 0) {
                EmptyState(onImport)
            } else {
                // The trial banner copies remainingTrialDays into a local to allow the null check.
                // It shows only when the day count is known and billingStatus is not Pro.
                ContentState(
                    state = listState,
                    progress = animatedProgress,
                    category = filterCategory,
                    order = sortOrder,
                    onCategoryChange = { viewModel.setFilter(it) },
                    onOrderChange = { viewModel.setSortOrder(it) },
                    onSearch = onSearch,
                    entries = state.entries,
                    isEditMode = isEditMode,
                    selectedItems = selectedItems,
                    onItemClick = { id ->
                        if (isEditMode) {
                            // In edit mode a click toggles selection instead of opening the entry.
                            viewModel.toggleItemSelected(id)
                        } else {
                            onItemClick(id)
                        }
                    },
                    onItemLongClick = { id ->
                        if (!isEditMode) {
                            // A long press outside edit mode enters it, and the pressed item is
                            // then toggled. Inside edit mode a long press only toggles, the same
                            // as a click.
                            viewModel.setEditMode(true)
                        }
                        viewModel.toggleItemSelected(id) 
                    },
                    onSelectAll = { viewModel.selectAll() },
                    onRequestDelete = { viewModel.requestDelete() },
                    onCancelEdit = { viewModel.setEditMode(false) },
                    trialBanner = {
                        val days = remainingTrialDays
                        if (days != null && !billingStatus.isPro()) TrialBanner(days, onUpgrade)
                    }
                )
            }
        }
    }
}
