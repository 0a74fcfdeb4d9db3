/*
 * Builds the home screen's collapsible header, which holds a title, a search bar and two dropdown
 * pickers for category and sort order. MainHeader passes a caller-supplied progress to a
 * MotionLayout that blends an expanded constraint set into a collapsed one. The same value
 * interpolates the search bar's corner radius, padding, icon gap and label opacity. The pickers
 * keep their open or closed state locally and report choices only through callbacks, so the caller
 * must feed the chosen category and sort order back in for the header to show them. Elements are
 * matched between the layout and the constraint sets by string layout ids.
 */
package com.gartevia.passwordmanager.presentation.home.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.MotionLayout
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.domain.SortOrder
import com.gartevia.passwordmanager.presentation.home.data.HomeCategory

/**
 * Shows the current category's label in a pill next to a round arrow button, which opens a menu
 * listing every HomeCategory; picking an entry reports it and closes the menu. The open flag is
 * held with remember, so it survives recomposition but resets when this composable leaves
 * composition.
 */
@Composable
private fun CategorySelector(
    modifier: Modifier = Modifier,
    category: HomeCategory,
    onCategorySelect: (HomeCategory) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }

    // This when has no else branch, so the compiler rejects it as soon as a HomeCategory entry
    // lacks a label here. The menu list below repeats the same mapping, so both must be changed
    // together.
    val selectedTitle = when (category) {
        HomeCategory.ALL -> stringResource(R.string.category_all)
        HomeCategory.FAVORITE -> stringResource(R.string.category_favorite)
        HomeCategory.LOGIN -> stringResource(R.string.category_login)
        HomeCategory.PAYMENT_CARD -> stringResource(R.string.category_payment_card)
        HomeCategory.OTHERS -> stringResource(R.string.category_others)
        HomeCategory.WIFI -> stringResource(R.string.category_wifi)
        HomeCategory.IDENTIFICATION -> stringResource(R.string.category_identification)
    }

    // The handler flips the flag instead of using the value it receives, so each expand request
    // through the anchor toggles the menu between open and closed.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .height(height = 40.dp)
                    .clip(shape = CircleShape)
                    .background(color = MaterialTheme.colorScheme.primaryContainer)
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = selectedTitle,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            // Only the arrow carries menuAnchor, so the menu opens from and anchors to the arrow
            // rather than the pill. The arrow is rotated 180 degrees while the menu is open.
            Icon(
                modifier = Modifier
                    .menuAnchor(type = MenuAnchorType.PrimaryNotEditable)
                    .size(size = 40.dp)
                    .clip(shape = CircleShape)
                    .rotate(if (expanded) 180f else 0f)
                    .clickable { }
                    .background(color = MaterialTheme.colorScheme.primaryContainer)
                    .padding(all = 10.dp),
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.width(80.dp))
        }

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(color = MaterialTheme.colorScheme.primaryContainer),
            shape = RoundedCornerShape(18.dp)
        ) {
            // Items follow the enum's declaration order. The current category is not highlighted,
            // and choosing the already selected one still calls the callback.
            HomeCategory.entries.forEach { categoryItem ->
                val categoryTitle = when (categoryItem) {
                    HomeCategory.ALL -> stringResource(R.string.category_all)
                    HomeCategory.FAVORITE -> stringResource(R.string.category_favorite)
                    HomeCategory.LOGIN -> stringResource(R.string.category_login)
                    HomeCategory.PAYMENT_CARD -> stringResource(R.string.category_payment_card)
                    HomeCategory.OTHERS -> stringResource(R.string.category_others)
                    HomeCategory.WIFI -> stringResource(R.string.category_wifi)
                    HomeCategory.IDENTIFICATION -> stringResource(R.string.category_identification)
                }

                Row(
                    modifier = Modifier
                        .height(44.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The callback runs first, and the menu then closes whatever the
                            // caller does with the value.
                            onCategorySelect(categoryItem)
                            expanded = false
                        }
                        .padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier,
                        text = categoryTitle,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * A single round button whose icon reflects the current order opens a menu with a caption and two
 * fixed options, sorting by title or by date; the open flag is local, as in the category picker.
 */
@Composable
private fun SortSelector(
    modifier: Modifier = Modifier,
    order: SortOrder,
    onSortOrderChange: (SortOrder) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(110.dp))

            // Any order other than BY_DATE, BY_TITLE included, shows the name icon.
            val sortIcon = if (order == SortOrder.BY_DATE) R.drawable.ic_sort_date else R.drawable.ic_sort_name

            Icon(
                modifier = Modifier
                    .menuAnchor(type = MenuAnchorType.PrimaryNotEditable)
                    .size(size = 40.dp)
                    .clip(shape = CircleShape)
                    .background(color = MaterialTheme.colorScheme.tertiaryContainer)
                    .clickable { }
                    .padding(all = 10.dp),
                painter = painterResource(id = sortIcon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.tertiary
            )
        }

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(color = MaterialTheme.colorScheme.tertiaryContainer),
            shape = RoundedCornerShape(18.dp)
        ) {
            // The options are hard-coded rows rather than an iteration over SortOrder, so a new
            // SortOrder value would neither appear here nor ever be emitted by this menu.
            Column(modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp)) {
                Text(
                    text = stringResource(R.string.main_sort_by),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall
                )

                Spacer(modifier = Modifier.height(height = 8.dp))

                Row(
                    modifier = Modifier
                        .height(44.dp)
                        .clickable {
                            // This row shows the name label and icon but emits BY_TITLE, then
                            // closes the menu.
                            onSortOrderChange(SortOrder.BY_TITLE)
                            expanded = false
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(size = 24.dp),
                        painter = painterResource(id = R.drawable.ic_sort_name),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onTertiaryContainer,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.main_sort_by_name),
                        color = MaterialTheme.colorScheme.onTertiaryContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                Row(
                    modifier = Modifier
                        .height(44.dp)
                        .clickable {
                            onSortOrderChange(SortOrder.BY_DATE)
                            expanded = false
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(size = 24.dp),
                        painter = painterResource(id = R.drawable.ic_sort_date),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.main_sort_by_date),
                        color = MaterialTheme.colorScheme.onTertiaryContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * A progress of 0 shows the expanded layout (the start set) and 1 shows the collapsed one. Tapping
 * the search bar calls onSearch, and the two selector callbacks are passed through unchanged.
 */
@Composable
fun MainHeader(
    progress: Float,
    category: HomeCategory,
    sortOrder: SortOrder,
    onCategorySelect: (HomeCategory) -> Unit,
    onSortOrderChange: (SortOrder) -> Unit,
    onSearch: () -> Unit
) {
    // Sizes that follow the same progress as the layout. At progress 0.5 this gives a 36dp radius,
    // 16dp padding and an 8dp gap.
    val cornerRadius = lerp(start = 48.dp, stop = 24.dp, fraction = progress)
    // lerp does not clamp its fraction, so a progress outside 0 to 1 extrapolates. For example, a
    // progress of 1.5 gives a horizontal padding of 0dp and a spacer width of -8dp.
    val horizontalPadding = lerp(start = 24.dp, stop = 8.dp, fraction = progress)
    val spacerWidth = lerp(start = 16.dp, stop = 0.dp, fraction = progress)

    // Each child's layoutId must match a createRefFor id in both constraint sets for MotionLayout
    // to place it in both states.
    MotionLayout(
        start = expandedConstraintSet(),
        end = collapsedConstraintSet(),
        progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        // A fixed 84dp spacer sits at the top, and the title is pinned below it in both sets, so
        // the title keeps the same vertical offset throughout the transition.
        Spacer(
            modifier = Modifier
                .height(height = 84.dp)
                .layoutId(layoutId = "topSpacer")
        )

        Text(
            modifier = Modifier.layoutId(layoutId = "title"),
            text = stringResource(R.string.main_my_passwords),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineMedium
        )

        // The constraint sets size this Box: full width by 48dp when expanded and 40 by 40dp when
        // collapsed. The Row inside fills its width.
        Box(
            modifier = Modifier.layoutId(layoutId = "searchBox"),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 48.dp)
                    .clip(shape = RoundedCornerShape(cornerRadius))
                    .background(color = MaterialTheme.colorScheme.surfaceContainer)
                    .clickable(onClick = onSearch)
                    .padding(horizontal = horizontalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.size(size = 24.dp),
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = stringResource(id = R.string.main_search),
                    tint = MaterialTheme.colorScheme.outline
                )

                Spacer(modifier = Modifier.width(spacerWidth))

                // The weight gives the label all remaining width. With an alpha of 1 - progress,
                // the label is 75% opaque at 0.25 and invisible at 1. Together with the gap
                // shrinking to 0dp, the collapsed bar shows only the icon.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .alpha(alpha = 1f - progress),
                    text = stringResource(R.string.main_search),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        // Both selectors share one full-width Box, with the category picker aligned to the start
        // and the sort picker to the end, so they sit on one line at opposite edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .layoutId(layoutId = "selectors"),
            contentAlignment = Alignment.TopStart
        ) {
            CategorySelector(
                modifier = Modifier.align(Alignment.CenterStart),
                category = category,
                onCategorySelect = onCategorySelect
            )

            SortSelector(
                modifier = Modifier.align(Alignment.CenterEnd),
                order = sortOrder,
                onSortOrderChange = onSortOrderChange
            )
        }
    }
}

/**
 * In the collapsed layout the title sits between the top spacer and the selectors. The search box
 * shrinks to a 40dp square on the title's line at the end edge, and the selectors sit 20dp below
 * the title.
 */
private fun collapsedConstraintSet(): ConstraintSet = ConstraintSet {
    val topSpacer = createRefFor(id = "topSpacer")
    val title = createRefFor(id = "title")
    val searchBox = createRefFor(id = "searchBox")
    val selectors = createRefFor(id = "selectors")

    constrain(ref = topSpacer) { top.linkTo(anchor = parent.top) }

    constrain(ref = title) {
        top.linkTo(anchor = topSpacer.bottom)
        start.linkTo(anchor = parent.start)
        bottom.linkTo(selectors.top)
    }

    // Linking the box's top and bottom to the title's top and bottom centres it vertically on the
    // title.
    constrain(ref = searchBox) {
        top.linkTo(title.top)
        bottom.linkTo(title.bottom)
        end.linkTo(parent.end)
        width = Dimension.value(40.dp)
        height = Dimension.value(40.dp)
    }

    constrain(ref = selectors) {
        top.linkTo(title.bottom, margin = 20.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}

/**
 * The expanded layout stacks everything vertically: the spacer, the title, a 24dp gap, the 48dp
 * search bar, another 24dp gap, and then the selectors.
 */
private fun expandedConstraintSet(): ConstraintSet = ConstraintSet {
    val topSpacer = createRefFor(id = "topSpacer")
    val title = createRefFor(id = "title")
    val searchBox = createRefFor(id = "searchBox")
    val selectors = createRefFor(id = "selectors")

    constrain(ref = topSpacer) { top.linkTo(anchor = parent.top) }

    constrain(ref = title) {
        top.linkTo(anchor = topSpacer.bottom)
        start.linkTo(anchor = parent.start)
    }

    constrain(ref = searchBox) {
        top.linkTo(title.bottom, margin = 24.dp)
        start.linkTo(anchor = parent.start)
        end.linkTo(anchor = parent.end)
        // fillToConstraints stretches the bar between parent start and end. This makes it span the
        // full header width, less the 24dp horizontal padding applied to the MotionLayout.
        width = Dimension.fillToConstraints
        height = Dimension.value(48.dp)
    }

    constrain(ref = selectors) {
        top.linkTo(searchBox.bottom, margin = 24.dp)
        start.linkTo(anchor = parent.start)
        end.linkTo(anchor = parent.end)
    }
}
