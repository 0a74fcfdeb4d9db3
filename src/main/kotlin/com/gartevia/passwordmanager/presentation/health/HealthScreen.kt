/*
 * Shows the password health screen: a header, then either a spinner while loading or a scrolling
 * column with a total score card and one row per strength level. HealthRoute collects
 * PasswordHealthUiState from the view model and passes it to HealthScreen, which takes everything
 * it draws as parameters. Each strength row reports a PasswordStrengthCategory constant through
 * onItemClick, so the caller can open the list for that level. The score and the three counts are
 * shown as plain integers, with no range or sum check.
 */
package com.gartevia.passwordmanager.presentation.health

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.PasswordStrength
import com.gartevia.passwordmanager.widget.RoundIconButton

/**
 * Collects the health state and hands it to HealthScreen. onItemClick receives a
 * PasswordStrengthCategory value.
 */
@Composable
fun HealthRoute(
    onBackClick: () -> Unit,
    onItemClick: (Int) -> Unit,
    viewModel: HealthViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Through
    // the by delegate, HealthScreen recomposes whenever a new state arrives.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    HealthScreen(
        uiState = uiState,
        onBackClick = onBackClick,
        onItemClick = onItemClick
    )
}

/**
 * Renders only what uiState holds and forwards clicks, so the same state always produces the same
 * screen.
 */
@Composable
fun HealthScreen(
    uiState: PasswordHealthUiState,
    onBackClick: () -> Unit,
    onItemClick: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 24.dp)
    ) {
        // The header sits outside the loading branch, so the back button works while data is still
        // loading.
        HealthHeader(onBackClick = onBackClick)
        Spacer(Modifier.height(30.dp))

        // While isLoading is true, the score and counts are not drawn at all.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }
        } else {
            // Only this branch scrolls, and spacedBy puts 18dp between the score card and each
            // row.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                TotalScore(score = uiState.totalScore)
                // Rows go strong, medium, weak. Each pairs a PasswordStrength, which supplies the
                // icon and color, with the matching category sent on click.
                StrengthItem(
                    strength = PasswordStrength.Strong,
                    title = R.string.password_health_strong,
                    count = uiState.strongPasswordCount,
                    onClick = { onItemClick(PasswordStrengthCategory.STRONG) }
                )
                StrengthItem(
                    strength = PasswordStrength.Medium,
                    title = R.string.password_health_medium,
                    count = uiState.mediumPasswordCount,
                    onClick = { onItemClick(PasswordStrengthCategory.MEDIUM) }
                )
                StrengthItem(
                    strength = PasswordStrength.Weak,
                    title = R.string.password_health_weak,
                    count = uiState.weakPasswordCount,
                    onClick = { onItemClick(PasswordStrengthCategory.WEAK) }
                )
                // The trailing spacer adds room below the last row: 18dp from spacedBy plus its
                // own 24dp, so 42dp under the weak row.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun HealthHeader(onBackClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoundIconButton(R.drawable.ic_back, onBackClick)

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = stringResource(R.string.password_health_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Shows the score centered in large displayMedium text under its label, with no formatting: a
 * score of 87 shows as 87.
 */
@Composable
private fun TotalScore(score: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.password_health_total_score),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = score.toString(),
            style = MaterialTheme.typography.displayMedium,
            color = MaterialTheme.colorScheme.primary
        )
    }
}

@Composable
private fun StrengthItem(
    strength: PasswordStrength,
    @StringRes title: Int,
    count: Int,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes before clickable, so the ripple stays inside the
    // rounded shape. Padding comes after clickable, so the whole 24dp-padded area is tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .clickable(onClick = onClick)
            .padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn only when the strength has an iconRes. Without one, the title starts
        // at the row's padded left edge.
        strength.iconRes?.let { iconRes ->
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = strength.color
            )
        }
        // weight(1f) lets the title take the free width, which pushes the count and the arrow to
        // the right end.
        Text(
            text = stringResource(title),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = count.toString(),
            style = MaterialTheme.typography.titleLarge,
            color = strength.color
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
