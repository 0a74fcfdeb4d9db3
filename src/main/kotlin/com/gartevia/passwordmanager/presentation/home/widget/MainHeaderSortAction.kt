/*
 * Wraps a sort-order callback so that invoking the object passes the chosen SortOrder straight
 * through.
 */
package com.gartevia.passwordmanager.presentation.home.widget

import com.gartevia.passwordmanager.domain.SortOrder

private class MainHeaderSortAction<T : (SortOrder) -> Unit>(
    private val onSortOrderChange: T,
) : (SortOrder) -> Unit {
    override operator fun invoke(sortOrder: SortOrder) = onSortOrderChange(sortOrder)
}
