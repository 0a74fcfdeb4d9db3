/*
 * Shows the entries of one password health category: a header with a back button and a category
 * title, then either a spinner or a lazy list of PasswordItem rows. PasswordListRoute collects the
 * view model's state and passes the view model's category along with it. PasswordListScreen draws
 * only from its parameters. Item taps go to onItemClick unchanged, with whatever Long PasswordItem
 * reports.
 */
package com.gartevia.passwordmanager.presentation.healthlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.presentation.health.PasswordStrengthCategory
import com.gartevia.passwordmanager.widget.PasswordItem
import com.gartevia.passwordmanager.widget.RoundIconButton

/**
 * Lists the entries of the health category given as the "category" navigation argument, which the
 * view model reads itself.
 */
@Composable
fun PasswordListRoute(
    onBackClick: () -> Unit,
    onItemClick: (Long) -> Unit,
    viewModel: PasswordListViewModel = hiltViewModel()
) {
    // Recomposes the screen whenever the view model emits a new PasswordListUiState, while the
    // lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // category comes from the view model property, not from uiState, so the title is already set
    // while entries are still loading.
    PasswordListScreen(
        category = viewModel.category,
        uiState = uiState,
        onBackClick = onBackClick,
        onItemClick = onItemClick
    )
}

@Composable
fun PasswordListScreen(
    category: Int,
    uiState: PasswordListUiState,
    onBackClick: () -> Unit,
    onItemClick: (Long) -> Unit
) {
    // Only STRONG and MEDIUM are matched. Every other value falls to the weak title, so WEAK or
    // any other value, say 7, shows the weak-password heading.
    val title = when (category) {
        PasswordStrengthCategory.STRONG -> R.string.password_health_strong_password
        PasswordStrengthCategory.MEDIUM -> R.string.password_health_medium_password
        else -> R.string.password_health_weak_password
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 80.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RoundIconButton(R.drawable.ic_back, onBackClick)

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary
            )
        }

        Spacer(Modifier.height(30.dp))

        // The header stays drawn during loading, so back navigation works before the entries
        // arrive.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }
        } else {
            // contentPadding applies inside the list, so the 24dp bottom padding scrolls with the
            // content and the last item does not sit flush with the edge. An empty entries list
            // draws nothing below the header.
            LazyColumn(
                contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keys on entry.id, so rows keep their identity when the list changes. LazyColumn
                // throws if two entries share an id, so the ids must be unique.
                items(items = uiState.entries, key = { it.entry.id }) { entry ->
                    PasswordItem(fullEntry = entry, onItemClick = onItemClick)
                }
            }
        }
    }
}
