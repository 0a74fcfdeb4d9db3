/*
 * Two composable lambdas supply the search field's placeholder text and leading icon, both styled
 * from the current MaterialTheme so they follow its colors and typography.
 */
package com.gartevia.passwordmanager.presentation.search

import androidx.compose.runtime.Composable

import com.gartevia.passwordmanager.R

val searchPlaceholder = @Composable {
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(R.string.search_placeholder),
        color = androidx.compose.material3.MaterialTheme.colorScheme.outline,
        style = androidx.compose.material3.MaterialTheme.typography.bodyLarge
    )
}

/**
 * The icon has no content description, so accessibility services skip it.
 */
val searchIcon = @Composable {
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(R.drawable.ic_search),
        contentDescription = null,
        tint = androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer
    )
}
