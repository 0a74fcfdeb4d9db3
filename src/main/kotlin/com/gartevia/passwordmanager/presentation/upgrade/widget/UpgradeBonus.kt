/*
 * Lists what the Pro upgrade adds as a column of icon-and-text rows. UpgradeBonus fixes the three
 * entries and their order, and the private UpgradeBonusItem draws one row from a drawable id and a
 * string id.
 */
package com.gartevia.passwordmanager.presentation.upgrade.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.passwordmanager.R

/**
 * The features Pro unlocks, one row each.
 */
@Composable
fun UpgradeBonus() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The order of these calls is the order on screen; a new feature needs only one more call
        // with its icon and string.
        UpgradeBonusItem(R.drawable.ic_upgrade_unlimited, R.string.upgrade_bonus_unlimited_use)
        UpgradeBonusItem(R.drawable.ic_upgrade_image, R.string.upgrade_bonus_image_attachment)
        UpgradeBonusItem(R.drawable.ic_upgrade_fingerprint, R.string.upgrade_bonus_biometric_login)
    }
}

/**
 * Icon and text both use primary, so the row reads as one unit; the icon is decorative because the
 * text carries the meaning.
 */
@Composable
private fun UpgradeBonusItem(iconId: Int, textId: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // A 12dp gap sits between the 24dp icon and its label.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(textId),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
