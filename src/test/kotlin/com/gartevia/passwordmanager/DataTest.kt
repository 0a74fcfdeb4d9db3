/*
 * Checks the persistence layer beneath the screens. Entries written through the DAO survive a lock
 * and unlock, and the session key comes back byte for byte. The DAO sorts and counts, writes an
 * entry with its fields and attachments as one unit, and deletes children with their entry. The
 * helpers build rows with fixed dates so the order is known, and rows counts a table with raw SQL.
 */
package com.gartevia.passwordmanager

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import com.gartevia.passwordmanager.data.database.AppDatabase
import com.gartevia.passwordmanager.data.database.entity.Attachment
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.data.database.entity.PasswordEntry
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * createdAt and updatedAt share one millisecond value, so updated alone decides the date order.
 */
fun entryOf(title: String, type: EntryType = EntryType.LOGIN, updated: Long = 0) =
    PasswordEntry(type = type, title = title, createdAt = Date(updated), updatedAt = Date(updated))

fun fieldOf(value: String) = CustomField(entryId = 0, labelKey = "field_key_username", customLabel = null, value = value)

private fun testAttachment(id: Long = 0) =
    Attachment(id = id, entryId = 0, filePath = "attachments/a$id", originalFileName = "a.jpg", mimeType = "image/jpeg", createdAt = Date(0))

/**
 * Counts through the open helper, bypassing the DAO, so rows left in a child table show up even
 * when no entry refers to them.
 */
private fun AppDatabase.rows(table: String): Int =
    openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

/** The data layer jobs 2-5 rest on: the database LockManager opens on unlock, and the DAO rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DataTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun savedEntriesAreListedAgainAfterLockAndUnlockWithTheSameKey() {
        compose.setMasterPassword()
        runBlocking { appDao().insertFullEntry(entryOf("Mailbox"), listOf(fieldOf("alice")), emptyList()) }
        compose.waitForText("Mailbox")
        val lockManager = LockManager.getInstance(ApplicationProvider.getApplicationContext<Application>())
        // Copied inside the callback so the bytes can be compared after the lock and unlock.
        val key = lockManager.withSessionKey { it.copyOf() }!!

        lockManager.lock()
        compose.settle()
        compose.waitForText(text(R.string.lock_master_password))
        // While locked, the provider has no open database and getInstance throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { appDatabaseProvider().getInstance() }

        compose.typeInto(0, MASTER_PASSWORD)
        compose.onNode(hasText(text(R.string.lock_login_title)) and hasClickAction()).performClick()
        compose.settle()
        compose.waitForText("Mailbox")
        compose.waitForText("alice")
        assertArrayEquals(key, lockManager.withSessionKey { it.copyOf() })
    }

    @Test
    fun daoSortsCountsWritesInOneTransactionAndCascadesDeletes() {
        compose.setMasterPassword()
        val db = appDatabaseProvider().getInstance()
        val dao = db.passwordDao()
        runBlocking {
            // The dates are given out of title order, so the two sorts give different lists.
            dao.insertFullEntry(entryOf("beta", updated = 3000), listOf(fieldOf("b1"), fieldOf("b2")), emptyList())
            dao.insertFullEntry(entryOf("Alpha", updated = 1000), listOf(fieldOf("a1")), listOf(testAttachment()))
            dao.insertFullEntry(entryOf("charlie", updated = 2000), emptyList(), emptyList())
            // Newest first by updated: beta at 3000, charlie at 2000, Alpha at 1000.
            assertEquals(listOf("beta", "charlie", "Alpha"), dao.getAllEntriesSortedByDate().first().map { it.entry.title })
            val byTitle = dao.getAllEntriesSortedByTitle().first()
            assertEquals(listOf("Alpha", "beta", "charlie"), byTitle.map { it.entry.title })
            assertEquals(3, dao.getEntriesCount().first())

            // A failing attachment (same id twice) undoes the whole insert.
            val clash = listOf(testAttachment(99), testAttachment(99))
            assertThrows(SQLiteConstraintException::class.java) {
                runBlocking { dao.insertFullEntry(entryOf("delta"), listOf(fieldOf("d1")), clash) }
            }
            assertEquals(3, dao.getEntriesCount().first())
            // The 3 fields are b1, b2 and a1; delta's d1 was rolled back together with the failed
            // insert.
            assertEquals(3, db.rows("custom_fields"))

            // Update keeps the id and replaces the fields; a failing one changes nothing.
            val beta = byTitle[1]
            // byTitle[1] is beta. The copy keeps its id, so the update replaces b1 and b2 with b3.
            dao.updateFullEntry(beta.entry.copy(title = "bravo"), listOf(fieldOf("b3")), emptyList())
            val updated = dao.getEntryWithFieldsById(beta.entry.id).first()!!
            assertEquals("bravo", updated.entry.title)
            assertEquals(listOf("b3"), updated.fields.map { it.value })
            assertThrows(SQLiteConstraintException::class.java) {
                runBlocking { dao.updateFullEntry(beta.entry.copy(title = "gone"), emptyList(), clash) }
            }
            // Comparing the whole loaded object after the failed update shows that neither title
            // nor fields changed.
            assertEquals(updated, dao.getEntryWithFieldsById(beta.entry.id).first())

            // Deleting an entry takes its fields and attachments with it.
            dao.deleteEntriesByIds(listOf(byTitle[0].entry.id))
            // byTitle[0] is Alpha, with one field and one attachment. Deleting it leaves 2
            // entries, 1 field (bravo's b3; charlie has none) and 0 attachments.
            assertEquals(2, dao.getEntriesCount().first())
            assertEquals(1, db.rows("custom_fields"))
            assertEquals(0, db.rows("attachments"))
        }
    }
}
