/*
 * Search page: SearchRoute pulls the query and the result state from SearchViewModel and passes
 * them to the stateless SearchScreen. SearchScreen draws a header with a back button and a query
 * field. Below it, it shows nothing, a no-results hint, or the list of matching entries. Typed
 * text flows back through onQueryChange to viewModel.onSearchQueryChanged, and a tapped entry
 * hands its id out through onItemClick, so the caller owns navigation.
 */
package com.gartevia.passwordmanager.presentation.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.widget.PasswordItem
import com.gartevia.passwordmanager.widget.RoundIconButton

/**
 * Collects the view model state and hands it to the stateless SearchScreen.
 */
@Composable
fun SearchRoute(
    onBackClick: () -> Unit,
    onItemClick: (Long) -> Unit,
    viewModel: SearchViewModel = hiltViewModel()
) {
    // The text field reads the query flow directly, so typing is not delayed by the database
    // combine behind uiState.
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    // uiState carries both a query and the result list found for it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    SearchScreen(
        searchQuery = searchQuery,
        uiState = uiState,
        onQueryChange = viewModel::onSearchQueryChanged,
        onBackClick = onBackClick,
        onItemClick = onItemClick
    )
}

@Composable
fun SearchScreen(
    searchQuery: String,
    uiState: SearchUiState,
    onQueryChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onItemClick: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        SearchHeader(
            searchQuery = searchQuery,
            onQueryChange = onQueryChange,
            onBackClick = onBackClick
        )
        Spacer(Modifier.height(18.dp))
        // A blank query shows nothing; a query without hits shows the no-results hint.
        when {
            // The body checks uiState.searchQuery rather than the field text, so it follows the
            // query stored with the results. A query of only spaces, such as "  ", counts as blank
            // and shows nothing.
            uiState.searchQuery.isBlank() -> Unit
            uiState.searchResults.isEmpty() -> NoResults()
            else -> SearchResults(entries = uiState.searchResults, onItemClick = onItemClick)
        }
    }
}

/**
 * The field's text comes entirely from searchQuery, so each keystroke goes out through
 * onQueryChange and appears only once the new value comes back in.
 */
@Composable
private fun SearchHeader(
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    onBackClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 80.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoundIconButton(R.drawable.ic_back, onBackClick)

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the field all the width left after the button and the 12dp gap. The
        // transparent indicators drop the underline, so the primaryContainer fill and CircleShape
        // read as one pill.
        TextField(
            value = searchQuery,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f),
            placeholder = searchPlaceholder,
            leadingIcon = searchIcon,
            singleLine = true,
            shape = CircleShape,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

@Composable
private fun SearchResults(entries: List<FullEntry>, onItemClick: (Long) -> Unit) {
    // There is no top padding because the 18dp spacer above already separates the list from the
    // header.
    LazyColumn(
        contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keying rows by entry id keeps each row's identity when the results change. Two entries
        // with the same id in one list would make LazyColumn throw.
        items(items = entries, key = { it.entry.id }) { entry ->
            PasswordItem(fullEntry = entry, onItemClick = onItemClick)
        }
    }
}

@Composable
private fun NoResults() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, with a null description; the two texts below carry the meaning
        // for screen readers.
        Image(
            painter = painterResource(R.drawable.img_no_result),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        Spacer(Modifier.height(18.dp))
        // The title uses onSurface and the description the dimmer outline color, so the two lines
        // read as heading and detail.
        Text(
            text = stringResource(R.string.search_no_results_title),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.search_no_results_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.outline
        )
    }
}
