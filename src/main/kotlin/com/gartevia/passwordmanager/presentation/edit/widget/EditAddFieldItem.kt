/*
 * Draws a full-width, 72 dp tall button-like row with a dashed outline in the theme's primary
 * colour. An add icon and a localised label are centred inside it, and tapping anywhere on the row
 * calls `onAddField`.
 */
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

@Composable
fun EditAddFieldItem(onAddField: () -> Unit) {
    // `clip` comes before `clickable`, so the touch ripple stays inside the 30 dp rounded shape.
    // `dashedBorder` is given the same 30 dp value, and it sits after the clip in the chain.
    val modifier = Modifier.fillMaxWidth(1f).height(72.dp)
        .clip(RoundedCornerShape(30.dp))
        .dashedBorder(1.dp, 30.dp, MaterialTheme.colorScheme.primary)
        .clickable { onAddField() }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null, so accessibility services skip the icon and rely on the
        // label text beside it.
        Icon(painter = painterResource(R.drawable.ic_add_field), tint = MaterialTheme.colorScheme.primary, contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(6.dp))
        // The text, icon and border all use `colorScheme.primary`, so the whole item takes one
        // colour that follows the current theme.
        Text(stringResource(R.string.edit_add_field), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyLarge)
    }
}
