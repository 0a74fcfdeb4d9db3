/*
 * Draws a home-screen bottom bar: a rounded bar split into two equal tappable halves plus a round
 * add button that sits over its top centre. The caller owns the selection: `selectedIndex` decides
 * which half is highlighted, and taps are only reported through `onItemSelect` (0 or 1) and
 * `onAddClick`. Any index other than 0 or 1 leaves both halves unhighlighted.
 */
package com.gartevia.passwordmanager.presentation.home.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gartevia.foundation.ext.advancedShadow
import com.gartevia.passwordmanager.R

@Composable
internal fun HomeBottomNavigator(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onItemSelect: (Int) -> Unit,
    onAddClick: () -> Unit
) {
    // The Box takes its size from its children. The row is 18 + 72 = 90dp tall and the button is
    // 72dp, so the button covers the top 72dp and rises 18dp above the bar's 72dp background.
    Box(
        modifier
    ) {
        // The padding comes before the clip and background, so the 18dp strip stays transparent.
        // With `CircleShape`, the 72dp-tall bar gets fully rounded ends.
        Row(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(top = 18.dp)
                .fillMaxWidth()
                .height(72.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainer),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both halves use `weight(1f)`, so each takes half the width. The whole half, at full
            // height, is the touch target, not just the icon.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        onItemSelect(0)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 58dp inset from the outer edge keeps the icon clear of the centre, where the
                // add button overlaps.
                Column(
                    modifier = Modifier.padding(start = 58.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painterResource(R.drawable.ic_home),
                        null,
                        tint = if (selectedIndex == 0) MaterialTheme.colorScheme.primary else
                            MaterialTheme.colorScheme.outlineVariant
                    )
                    // A 6x2dp marker under the icon. It is transparent rather than removed when
                    // unselected, so the icon keeps the same position in both states.
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .width(6.dp)
                            .height(2.dp)
                            .clip(CircleShape)
                            .background(color = if (selectedIndex == 0) MaterialTheme.colorScheme.primary else Color.Transparent)
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        onItemSelect(1)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End,
            ) {
                // Mirrors the home half with an end inset, so the two icons sit symmetrically
                // around the add button.
                Column(
                    modifier = Modifier.padding(end = 58.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painterResource(R.drawable.ic_user),
                        null,
                        tint = if (selectedIndex == 1) MaterialTheme.colorScheme.primary else
                            MaterialTheme.colorScheme.outlineVariant
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .width(6.dp)
                            .height(2.dp)
                            .clip(CircleShape)
                            .background(color = if (selectedIndex == 1) MaterialTheme.colorScheme.primary else Color.Transparent)
                    )
                }
            }
        }

        // The colour is read here because `MaterialTheme.colorScheme` must be accessed in the
        // composable body, not inside the modifier arguments below.
        val shadowColor = MaterialTheme.colorScheme.primary
        // Declared after the Row, so it draws on top of the bar. The shadow comes before `clip` so
        // the clip does not cut it off, and `clickable` comes after the clip so the touch feedback
        // stays within the circle.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(72.dp)
                .advancedShadow(shadowColor, 0.3f, 36.dp, 10.dp, 5.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .clickable{ onAddClick() },
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description, so screen readers get no label for this button.
            Icon(
                painterResource(R.drawable.ic_add),
                null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}
