/*
 * Wraps a category-selection callback in a private function object that forwards each selected
 * HomeCategory unchanged.
 */
package com.gartevia.passwordmanager.presentation.home.widget

import com.gartevia.passwordmanager.presentation.home.data.HomeCategory

private class MainHeaderCategoryAction<T : (HomeCategory) -> Unit>(
    private val onCategorySelect: T,
) : (HomeCategory) -> Unit {
    override operator fun invoke(category: HomeCategory) = onCategorySelect(category)
}
