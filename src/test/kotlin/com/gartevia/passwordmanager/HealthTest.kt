/*
 * Checks the password health screen against entries written straight through the DAO. Only entries
 * whose password field is present and not blank are scored. The overall score and the strong,
 * medium and weak counts appear on clickable rows. Tapping the weak row lists exactly the weak
 * entries, and tapping one of those opens its detail.
 */
package com.gartevia.passwordmanager

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Password health by zxcvbn strength; a category lists its entries, an entry opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HealthTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun healthScoresEntriesWithAPasswordAndListsEachCategory() {
        compose.setMasterPassword()
        // The entries go straight through the DAO after the master password is set, without using
        // the edit screen.
        withAppDao {
            it.insertLogin("Vault", "v", "Tr0ub4dor&3xyz!Q9") // zxcvbn 4: strong
            it.insertLogin("Forum", "f", "hunter2secret")     // 2: medium
            it.insertLogin("Pin", "p", "123456")              // 0: weak
            it.insertLogin("Pet", "q", "Kitten2019")          // 1: weak
            it.insertLogin("Notes", "n", null)                // no password: not scored
            it.insertLogin("Draft", "d", "")                  // blank password: not scored
        }
        compose.openSettingsItem(R.string.settings_password_health)
        compose.awaitText(text(R.string.password_health_total_score))
        // (1 * 100 + 1 * 50) / 4 passwords
        compose.onNodeWithText("37").assertExists()
        // A row matches only when its label, its count and a click action all sit on the same
        // node.
        fun row(label: Int, count: Int) = compose.onNode(hasText(text(label)) and hasText("$count") and hasClickAction())
        row(R.string.password_health_strong, 1).assertExists()
        row(R.string.password_health_medium, 1).assertExists()
        row(R.string.password_health_weak, 2).performScrollTo().performClick()
        compose.settle()

        compose.awaitText(text(R.string.password_health_weak_password))
        compose.onNodeWithText("Pin").assertExists()
        compose.onNodeWithText("Pet").assertExists()
        // Strong, medium and unscored entries must all be missing from the weak list.
        listOf("Vault", "Forum", "Notes", "Draft").forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        compose.onNodeWithText("Pet").performClick()
        compose.settle()
        // The "date modified" text marks the detail as loaded, and the username q confirms it is
        // Pet's detail.
        compose.awaitText(text(R.string.detail_date_modified), substring = true)
        compose.onNodeWithText("q").assertExists()
    }
}
