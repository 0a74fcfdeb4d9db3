/*
 * Shows a password strength meter as three coloured bars with an optional icon and a label
 * underneath. The composable passes the password to calculatePasswordStrength, which rates it with
 * the zxcvbn library and maps the score to a PasswordStrength value. That value supplies the bar
 * count, colour, icon and label text. The result is cached per password, so the bars change only
 * when the text changes. A preview renders four sample passwords side by side.
 */
package com.gartevia.passwordmanager.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nulabinc.zxcvbn.Zxcvbn

@Composable
fun PasswordStrengthIndicator(modifier: Modifier = Modifier, password: String) {
    // Keying remember on password reruns the zxcvbn measurement only when the text changes, so
    // recompositions with the same password reuse the cached result.
    val passwordStrength = remember(password) {
        calculatePasswordStrength(password)
    }

    val isInitial = passwordStrength is PasswordStrength.Initial

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {

            // barIndex runs from 1 to 3, so a filledBars of 2 colours bars 1 and 2 and leaves bar
            // 3 grey.
            repeat(3) { index ->
                val barIndex = index + 1
                val barColor = when {
                    // This branch is checked first, so the Initial state greys every bar whatever
                    // its filledBars holds.
                    isInitial -> MaterialTheme.colorScheme.surfaceVariant // Grey color for initial state
                    barIndex <= passwordStrength.filledBars -> passwordStrength.color
                    else -> MaterialTheme.colorScheme.surfaceVariant
                }
                // Only the outer corners are rounded, so the three segments read as one rounded
                // track with a square middle bar.
                val shape = when(barIndex) {
                    1 -> RoundedCornerShape(topStart = 3.dp, bottomStart = 3.dp)
                    3 -> RoundedCornerShape(topEnd = 3.dp, bottomEnd = 3.dp)
                    else -> RectangleShape
                }
                // weight(1f) gives each bar an equal share of the width left after the two 2dp
                // gaps.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(6.dp)
                        .clip(shape)
                        .background(barColor)
                )
            }
        }

        Row (
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is drawn only when the strength value supplies one; otherwise the label
            // stands alone.
            passwordStrength.iconRes?.let { iconRes ->
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "Password Strength",
                    modifier = Modifier.size(20.dp),
                    tint = passwordStrength.color
                )
            }

            Text(
                text = stringResource(passwordStrength.displayTextRes),
                color = if (isInitial) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

}

@Preview(showBackground = true)
@Composable
fun PasswordStrengthIndicatorPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("Initial State (Empty Password):")
        // A blank password shows the Initial state with all bars grey.
        PasswordStrengthIndicator(password = "")
        
        Text("Weak Password:")
        PasswordStrengthIndicator(password = "qwertyuiog1")

        Text("Medium Password:")
        PasswordStrengthIndicator(password = "MediumPass1")

        Text("Strong Password:")
        PasswordStrengthIndicator(password = "qwertYGH123!")
    }
}

fun calculatePasswordStrength(password: String): PasswordStrength {
    // isBlank also matches whitespace-only input such as three spaces, so it returns Initial and
    // zxcvbn is never asked to rate it.
    if (password.isBlank()) return PasswordStrength.Initial
    
    val zxcvbn = Zxcvbn()

    // Use the zxcvbn overload that accepts only the user input (password)
    val strength = zxcvbn.measure(password)

    // zxcvbn scores run from 0 to 4. A score of 0 or 1 gives Weak, 2 gives Medium, and 3 or 4
    // falls through to Strong.
    return when {
        strength.score <= 1 -> {
            PasswordStrength.Weak
        }
        strength.score <= 2 -> {
            PasswordStrength.Medium
        }
        else -> {
            PasswordStrength.Strong
        }
    }
}
