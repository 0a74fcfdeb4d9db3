/*
 * Imports a CSV through the import screen, answering the system document picker with Uris. A
 * missing file must raise the invalid-file dialog. A valid file must import its complete rows,
 * skip a row with too few columns, and honour quoted fields. The saved entries are then read back
 * through the DAO and compared field by field. A last step registers a content provider whose
 * reads wait on a latch, cancels the import while it is still running, and expects a quiet return
 * to the upload step.
 */
package com.gartevia.passwordmanager

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Import a CSV file picked in the system picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ImportTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun badFileShowsTheErrorDialogThenACsvIsImportedSkippingShortRows() {
        // The files live in the activity's cache directory, and the picker is answered with file
        // Uris that point there.
        val dir = File(compose.activity.cacheDir, "picked").apply { mkdirs() }
        // The header gives the columns name, url, username, password and note. "Short" stops after
        // the username and is skipped. "Site C" has no note column. Site D's quoted values keep
        // their commas and the doubled quote.
        val csv = File(dir, "passwords.csv").apply {
            writeText(
                "name,url,username,password,note\n" +
                    "Site A,https://a.example,alice,Tr0ub4dor&3xyz!Q9,first\n" +
                    "Short,https://b.example,bob\n" +
                    "Site C,https://c.example,carol,123456\n" +
                    "\"Site, D\",https://d.example,dave,\"pa,ss\"\"word\",\"a, b\"\n"
            )
        }
        compose.setMasterPassword()
        compose.onNodeWithText(text(R.string.main_empty_hint_import)).performClick()
        compose.settle()
        val upload = text(R.string.import_passwords_upload_csv_button)

        compose.onNodeWithText(upload).performClick()
        // A Uri to a file that does not exist must produce the invalid-file dialog.
        compose.answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(File(dir, "missing.csv")))
        compose.awaitText(text(R.string.import_passwords_invalid_file_dialog_title))
        compose.onNodeWithText(text(R.string.import_passwords_ok_button)).performClick()
        compose.settle()
        compose.onNodeWithText(text(R.string.import_passwords_invalid_file_dialog_title)).assertDoesNotExist()

        compose.onNodeWithText(upload).performClick()
        compose.answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(csv))
        compose.awaitText(text(R.string.import_passwords_complete_title))
        // "3/3" counts Site A, Site C and Site D; the short row is counted in neither number.
        compose.onNodeWithText("3/3").assertExists()
        compose.onNodeWithText(text(R.string.import_passwords_done_button)).performClick()
        compose.settle()

        compose.awaitText(text(R.string.main_my_passwords))
        // The list row shows the title and the first field (the username column).
        compose.onNode(hasText("Site A") and hasText("alice")).assertExists()
        compose.onNode(hasText("Site C") and hasText("carol")).assertExists()
        compose.onNodeWithText("Short").assertDoesNotExist()
        // The DAO call returns a Flow, first() takes its current list, and the entry is then
        // picked by title.
        val siteA = withAppDao { it.getAllEntriesSortedByTitle().first() }.first { it.entry.title == "Site A" }
        // The stored field order is username, password, url and then note, which differs from the
        // column order in the file.
        assertEquals(listOf("alice", "Tr0ub4dor&3xyz!Q9", "https://a.example", "first"), siteA.fields.map { it.value })
        // Quoted fields keep their commas and doubled quotes.
        val siteD = withAppDao { it.getAllEntriesSortedByTitle().first() }.first { it.entry.title == "Site, D" }
        assertEquals(listOf("dave", "pa,ss\"word", "https://d.example", "a, b"), siteD.fields.map { it.value })

        // Cancelling an import whose file is still being read goes back to the upload step
        // without an error dialog.
        PickedImageProvider.hold = CountDownLatch(1)
        // Registering the provider under PICKED_AUTHORITY makes the content Uri below resolve to
        // it, and its hold latch is set before registration.
        Robolectric.setupContentProvider(PickedImageProvider::class.java, PICKED_AUTHORITY)
        compose.openSettingsItem(R.string.settings_import_password)
        compose.onNodeWithText(upload).performClick()
        compose.answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.parse("content://$PICKED_AUTHORITY/picked/${csv.name}"))
        compose.awaitText(text(R.string.import_passwords_importing_title))
        compose.onNodeWithText(text(R.string.import_passwords_cancel_button)).performClick()
        // The latch is released only after Cancel has been tapped, so the cancel happens while the
        // importing title is showing.
        PickedImageProvider.hold!!.countDown()
        compose.settle()
        compose.onNodeWithText(upload).assertExists()
        compose.onNodeWithText(text(R.string.import_passwords_invalid_file_dialog_title)).assertDoesNotExist()
    }
}
