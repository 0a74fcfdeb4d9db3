/*
 * Drives the password generator from the two places that open it. When opened from a new entry,
 * "use password" must write the generated value into the entry's password field. When opened from
 * settings, the screen has no such button, and the test exercises the length slider, the
 * character-set switches, the visibility toggle and regeneration. Every generated password is read
 * through copy, which also checks the copy toast. The 42dp round buttons are reached by index with
 * clickables.
 */
package com.gartevia.passwordmanager

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.gartevia.passwordmanager.presentation.generator.SecureRandomAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The password generator. Its round buttons: back, visibility, regenerate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GeneratorTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    /**
     * Scrolls to the copy button and taps it, checks the toast, and returns the clipboard text;
     * the !! fails the test if nothing was copied.
     */
    private fun copy(): String {
        compose.onNodeWithText(text(R.string.password_generator_copy_password)).performScrollTo().performClick()
        compose.settle()
        assertEquals(text(R.string.password_generator_copied), ShadowToast.getTextOfLatestToast())
        return clipboardText()!!
    }

    @Test
    fun usePasswordFillsThePasswordFieldOfTheEditScreen() {
        compose.setMasterPassword()
        compose.openNewEntry()
        compose.clickables(42)[2].performClick() // back, save, generate
        compose.settle()
        compose.waitForText(text(R.string.password_generator_title))
        val password = copy()
        // With untouched settings, the generator's default length is 12.
        assertEquals(12, password.length)

        compose.onNodeWithText(text(R.string.password_generator_use_password)).performScrollTo().performClick()
        compose.settle()
        compose.waitForText(text(R.string.field_key_username))
        val field = compose.editField(text(R.string.field_key_password)).fetchSemanticsNode()
        // The password field's editable text must equal the copied value, which proves that the
        // same password was handed to the edit screen.
        assertEquals(password, field.config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun lengthCharacterSetsVisibilityAndRegenerate() {
        compose.setMasterPassword()
        // From the settings page the generator has no "use password" button.
        compose.clickables(72, widthDp = null).last().performClick()
        compose.settle()
        compose.onNodeWithText(text(R.string.settings_password_generator)).performClick()
        compose.settle()
        compose.waitForText(text(R.string.password_generator_title))
        compose.onAllNodesWithText(text(R.string.password_generator_use_password)).assertCountEquals(0)

        // The slider is the only node with a SetProgress action, and the lambda calls that action
        // with 20f.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(20f) }
        compose.settle()
        // The length label is the format string filled in with 20.
        compose.onNodeWithText(text(R.string.password_generator_length).format(20)).assertExists()
        assertEquals(20, copy().length)

        // Lowercase, uppercase, numbers off: symbols only; the last set stays on.
        val switches = compose.onAllNodes(isToggleable())
        (0..3).forEach { switches[it].performClick(); compose.settle() }
        (0..2).forEach { switches[it].assertIsOff() }
        switches[3].assertIsOn()
        val symbolsOnly = copy()
        assertEquals(20, symbolsOnly.length)
        // The password is passed as the assertion message, so a failure shows what was generated.
        assertTrue(symbolsOnly, symbolsOnly.none { it.isLetterOrDigit() })
        // A new password is shown in plain text until the visibility button is tapped.
        compose.onNodeWithText(symbolsOnly).assertExists()

        compose.clickables(42)[1].performClick() // hide
        compose.settle()
        compose.onAllNodesWithText(symbolsOnly).assertCountEquals(0)
        // When hidden, the password shows as one asterisk per character, twenty here.
        compose.onNodeWithText("*".repeat(20)).assertExists()

        compose.clickables(42)[2].performClick() // regenerate
        compose.settle()
        val regenerated = copy()
        assertNotEquals(symbolsOnly, regenerated)
        // Regenerating keeps the symbols-only setting.
        assertTrue(regenerated.none { it.isLetterOrDigit() })
        // The generator's random source also picks from a one-element set (nextBits(0)).
        assertEquals('x', listOf('x').random(SecureRandomAdapter))
    }
}
