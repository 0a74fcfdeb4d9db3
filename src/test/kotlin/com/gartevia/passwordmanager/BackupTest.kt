/*
 * Exercises the backup screen against the real database and file encryption. An entry with one
 * encrypted attachment is written straight through the DAO, backed up to a zip in the cache, then
 * wiped. Restores with a wrong password, without backup.json and without passwords.db each toast
 * their own error and leave the database empty. Only the intact zip with the master password
 * brings back the entry, its fields and a readable attachment.
 */
package com.gartevia.passwordmanager

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.gartevia.passwordmanager.core.security.FileCryptoManager
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import com.gartevia.passwordmanager.data.database.entity.Attachment
import java.io.File
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Backup to a chosen file, restore from it with its password, and each restore error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BackupTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun backupZipRestoresEntriesAndAttachmentsOnlyWithItsPasswordAndMetadataAndDatabase() {
        compose.setMasterPassword()
        val app = compose.activity.application
        // The crypto manager is given a copy of the session key, so it reads and writes attachment
        // files with the same key the app uses. withSessionKey is non-null here because
        // setMasterPassword left the app unlocked.
        val crypto = FileCryptoManager(app).apply { initialize(LockManager.getInstance(app).withSessionKey { it.copyOf() }!!) }
        // encrypt returns the written file, and its name is what the zip must carry under
        // attachments/.
        val photo = crypto.encrypt("photo bytes".byteInputStream())
        withAppDao {
            it.insertLogin("Mailbox", "alice", "hunter2secret", listOf(Attachment(entryId = 0, filePath = photo.path,
                originalFileName = "photo.jpg", mimeType = "image/jpeg", createdAt = Date())))
        }
        compose.openSettingsItem(R.string.settings_backup_restore)
        compose.awaitText(text(R.string.backup_restore_title))

        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        val zip = File(dir, "password_backup.zip")
        compose.onNodeWithText(text(R.string.backup_restore_backup)).performClick()
        compose.answerPicker(Intent.ACTION_CREATE_DOCUMENT, Uri.fromFile(zip))
        compose.waitForToast(R.string.backup_success_backup_complete)
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        // The list of names goes into the failure message, so a missing entry shows what the zip
        // did hold.
        assertTrue(names.toString(), names.containsAll(listOf("backup.json", "passwords.db", "attachments/${photo.name}")))
        val meta = JSONObject(ZipFile(zip).use { z -> z.getInputStream(z.getEntry("backup.json")).reader().readText() })
        assertTrue(meta.getString("salt").isNotEmpty() && meta.getString("passwordVerifier").isNotEmpty())

        // A fresh state: no entries, no attachment files.
        withAppDao { dao -> dao.deleteEntriesByIds(dao.getAllEntriesSortedByDate().first().map { it.entry.id }) }
        // The encrypted file is deleted too, so the later decrypt can succeed only if the restore
        // wrote the file back.
        photo.delete()

        compose.restore(zip, "wrong password", R.string.backup_error_invalid_password)
        compose.restore(zip.without(dir, "backup.json"), MASTER_PASSWORD, R.string.backup_error_metadata_file_not_found_in_backup)
        compose.restore(zip.without(dir, "passwords.db"), MASTER_PASSWORD, R.string.backup_error_db_file_not_found_in_backup)
        // After three failed restores the database still holds 0 entries: none of them added
        // anything.
        assertEquals(0, withAppDao { it.getEntriesCount().first() })

        compose.restore(zip, MASTER_PASSWORD, R.string.backup_success_restore_complete)
        val restored = withAppDao { it.getAllEntriesSortedByDate().first() }.single()
        assertEquals("Mailbox", restored.entry.title)
        assertEquals(listOf("alice", "hunter2secret"), restored.fields.map { it.value })
        // The crypto manager still holds the key from before the backup, so this read shows the
        // restored file is encrypted under that same key.
        assertEquals("photo bytes", crypto.decrypt(File(restored.attachments.single().filePath)).reader().readText())
        // After the restore, the app stays on the backup screen.
        compose.onNodeWithText(text(R.string.backup_restore_title)).assertExists()
    }
}

/** Waits for a toast with this message (MainActivity shows toasts of its own on each resume). */
private fun AppRule.waitForToast(message: Int) {
    // showedToast looks at every toast shown so far, not only the latest, so MainActivity's own
    // resume toasts can't hide the one awaited.
    assertTrue("no toast \"${text(message)}\"", settleUntil { ShadowToast.showedToast(text(message)) })
}

/** Restore: the picker answers with [zip], the sheet takes [password]; the toast says [message]. */
private fun AppRule.restore(zip: File, password: String, message: Int) {
    onNode(hasText(text(R.string.backup_restore_restore)) and hasClickAction()).performClick()
    answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(zip))
    awaitText(text(R.string.backup_restore_enter_password))
    typeInto(0, password)
    // The screen's restore button matches as well, so onLast picks the sheet's confirm button,
    // which is composed after it.
    onAllNodes(hasText(text(R.string.backup_restore_restore)) and hasClickAction()).onLast().performClick()
    waitForToast(message)
    settle()
}

/** A copy of this zip without the entries whose names start with [prefix]. */
private fun File.without(dir: File, prefix: String): File {
    // Entries are copied one by one with fresh ZipEntry headers. For example, prefix backup.json
    // gives without-backup.json.zip holding every other entry.
    val copy = File(dir, "without-$prefix.zip")
    ZipFile(this).use { source ->
        ZipOutputStream(copy.outputStream()).use { out ->
            source.entries().toList().filterNot { it.name.startsWith(prefix) }.forEach {
                out.putNextEntry(ZipEntry(it.name))
                source.getInputStream(it).copyTo(out)
                out.closeEntry()
            }
        }
    }
    return copy
}
