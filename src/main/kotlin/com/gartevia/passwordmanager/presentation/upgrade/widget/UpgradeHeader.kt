/*
 * Top bar of the upgrade screen: a round back button and the title in one row, pushed below the
 * status bar.
 */
package com.gartevia.passwordmanager.presentation.upgrade.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.widget.RoundIconButton

/**
 * Back button and the screen title.
 */
@Composable
fun UpgradeHeader(onBackClick: () -> Unit) {
    // statusBarsPadding comes before the 24dp padding, so the 24dp top gap is measured from the
    // bottom of the status bar rather than from the top of the screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 24.dp, end = 24.dp, top = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onBackClick goes straight to the button; the header handles no navigation itself.
        RoundIconButton(R.drawable.ic_back, onBackClick)

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = stringResource(R.string.upgrade_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
