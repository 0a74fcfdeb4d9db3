package com.gartevia.passwordmanager.presentation.edit.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartevia.foundation.ext.dashedBorder
import com.gartevia.passwordmanager.R

/**
 * Dashed placeholder row that calls onAddImage when tapped. It only draws and holds no state of
 * its own.
 */
@Composable
fun EditAddImageItem(
    onAddImage: () -> Unit
) {
    // Clipping comes before clickable, so the press ripple stays inside the 30dp rounded shape.
    // The whole row triggers onAddImage, not just the icon or label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(30.dp))
            .dashedBorder(1.dp, 30.dp, MaterialTheme.colorScheme.primary)
            .clickable(onClick = onAddImage),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, because the label next to it already names the action.
        Icon(
            painterResource(R.drawable.ic_add_image),
            null,
            Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.edit_add_image),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
