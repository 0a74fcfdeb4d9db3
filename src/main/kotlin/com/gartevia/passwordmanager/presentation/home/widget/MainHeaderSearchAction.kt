/*
 * Private function object that calls the wrapped search callback on each invoke.
 */
package com.gartevia.passwordmanager.presentation.home.widget

private class MainHeaderSearchAction<T : () -> Unit>(private val onSearch: T) : () -> Unit {
    override operator fun invoke() = onSearch()
}
