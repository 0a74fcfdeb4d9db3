/*
 * Shared helpers for the Robolectric UI tests. They cover rules that start the app as a device
 * would, waits that let Compose and background coroutines finish, first-launch setup, switching to
 * Pro, and direct access to the unlocked database. Tests chain StartupRule outside the compose
 * rule so the startup provider exists before MainActivity launches. The database helpers work only
 * while the app is unlocked, for example after setMasterPassword.
 */
package com.gartevia.passwordmanager

import android.app.Application
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.core.inject.BillingConfigEntryPoint
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import com.gartevia.passwordmanager.data.database.DatabaseProvider
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** What the phone does before the first activity starts: androidx.startup's provider. */
class StartupRule : ExternalResource() {
    override fun before() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.gartevia.passwordmanager.androidx-startup")
    }
}

/**
 * The rule launches MainActivity itself when it starts, so in a RuleChain it must sit inside
 * StartupRule.
 */
fun mainActivityRule() = createAndroidComposeRule<MainActivity>()

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

const val MASTER_PASSWORD = "Tr0ub4dor&3-horse"

/**
 * Resolves a string resource through the application context, so assertions use the app's own text
 * instead of hard-coded words.
 */
fun text(id: Int): String = ApplicationProvider.getApplicationContext<Application>().getString(id)

/** Lets coroutines on the main looper and the IO pool finish. */
fun AppRule.settle() {
    // Each of the five rounds does three things. waitForIdle settles Compose, idling the looper
    // for 50 ms runs posted main-thread work and advances the clock, and the short real sleep
    // gives IO-pool threads, which Robolectric doesn't drive, time to post their results back.
    repeat(5) {
        waitForIdle()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    waitForIdle()
}

fun AppRule.waitForText(value: String, timeoutMillis: Long = 10_000) {
    // Polls until at least one node carries the text. If the timeout passes first, waitUntil
    // throws and fails the test.
    waitUntil(timeoutMillis) { onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }
}

/** Types into the n-th text field on screen. */
fun SemanticsNodeInteractionsProvider.typeInto(index: Int, value: String) {
    // The index counts editable nodes in semantics tree order. performTextInput appends to
    // whatever the field already holds.
    onAllNodes(hasSetTextAction())[index].performTextInput(value)
}

/** First launch: intro, then the password and its confirmation; leaves the app unlocked on home. */
fun AppRule.setMasterPassword(password: String = MASTER_PASSWORD) {
    // The same intro text is first awaited, then clicked. Field 0 takes the password and field 1
    // its confirmation.
    waitForText(text(R.string.password_set_acicia))
    onNodeWithText(text(R.string.password_set_acicia)).performClick()
    settle()
    typeInto(0, password)
    typeInto(1, password)
    onNodeWithText(text(R.string.password_set_lets_go)).performClick()
    settle()
    waitForText(text(R.string.main_my_passwords))
}

/** The one way to make the app Pro: a test's own call on the billing status. */
fun makePro() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // Goes through the Hilt entry point to the app's own billing config, so the running screens
    // see the new status without any purchase flow.
    EntryPointAccessors.fromApplication(app, BillingConfigEntryPoint::class.java).getBillingConfig()
        .setBillingStatus(BillingStatus(listOf("sku_pro_lifelong")))
}

/**
 * The app's DatabaseProvider: the one LockManager (from the Hilt graph) opens on unlock and closes
 * on lock, and Hilt's DatabaseModule hands to the screens (no entry point exposes it).
 */
fun appDatabaseProvider(): DatabaseProvider {
    val lockManager = LockManager.getInstance(ApplicationProvider.getApplicationContext<Application>())
    // LockManager keeps its provider in a private field, so reflection reads it off the singleton.
    // Renaming that field breaks every test that uses these helpers.
    val field = LockManager::class.java.getDeclaredField("databaseProvider").apply { isAccessible = true }
    return field.get(lockManager) as DatabaseProvider
}

/**
 * getInstance throws IllegalStateException while the app is locked.
 */
fun appDao(): PasswordDao = appDatabaseProvider().getInstance().passwordDao()

/**
 * runBlocking holds the test thread until the suspend block returns, so its result can be asserted
 * directly.
 */
fun <T> withAppDao(block: suspend (PasswordDao) -> T): T = runBlocking { block(appDao()) }
