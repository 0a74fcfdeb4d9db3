/*
 * Drives the attachment flow end to end. A fake content provider stands in for the system picker,
 * and the helpers tap unlabeled buttons by their position. The test checks that a picked image is
 * refused without Pro, accepted with Pro, stored encrypted in the attachments folder, and decoded
 * back to its original size by the app's image loader. A pick that isn't an image is dropped at
 * save, while the entry and its valid image still go through.
 */
package com.gartevia.passwordmanager

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.gartevia.passwordmanager.core.inject.ImageLoaderEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Taps of the home screen's bottom bar (its buttons have no text): the add button is the last. */
fun AppRule.tapHomeAdd() {
    // Relies on the add button being the last clickable node in tree order. Any clickable placed
    // after it on home would take this tap instead.
    onAllNodes(hasClickAction()).onLast().performClick()
    settle()
}

fun AppRule.openSettingsPage() {
    val clickables = onAllNodes(hasClickAction())
    // Takes the second-to-last clickable, the bar button just before add. The nodes are fetched
    // first to get the count: with 7 clickables, index 5 is tapped.
    clickables[clickables.fetchSemanticsNodes().size - 2].performClick()
    settle()
}

/** Brings the item with this text of the screen's lazy list into view and taps it. */
fun AppRule.tapListItem(value: String) {
    // A lazy list composes only the rows in view, so the list is scrolled to the row first;
    // otherwise onNodeWithText finds nothing for a row off screen.
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(value))
    onNodeWithText(value).performClick()
    settle()
}

/** The edit screen's header: back, then save. */
fun AppRule.tapEditSave() {
    // Index 1 in tree order, with back at index 0. This holds only while no other clickable comes
    // before the header.
    onAllNodes(hasClickAction())[1].performClick()
    settle()
}

const val PICKED_AUTHORITY = "com.gartevia.passwordmanager.test.picked"
private const val PICKED_NAME = "picked.png"

/**
 * A Uri path such as /picked.png maps to cacheDir/picked.png, because File takes the child as
 * relative to the parent folder.
 */
private fun pickedFile(path: String = PICKED_NAME) = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, path)

/**
 * What a system picker hands back: a content Uri (…/path) of a file the test wrote in the cache
 * folder. While [hold] is set, opening the file waits for it, so an import stays running.
 */
class PickedImageProvider : ContentProvider() {
    companion object { var hold: CountDownLatch? = null }
    override fun onCreate() = true
    // Answers any projection with one row. The display name is the Uri's last segment and the size
    // is the file's byte length: the two OpenableColumns a client reads to name and size an
    // import.
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
            .apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, pickedFile(uri.path!!).length())) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Waits at most 10 s, then opens the file anyway, so a latch that is never counted down
        // slows a test but doesn't hang it.
        hold?.await(10, TimeUnit.SECONDS)
        return ParcelFileDescriptor.open(pickedFile(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** Image attachments, Pro only. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AttachmentTest {
    private val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StartupRule()).around(compose)

    @Test
    fun proPickedImageIsEncryptedSavedAndShownDecrypted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Writes an 8x6 ARGB bitmap as a PNG. Its bytes are kept to compare with the stored copy,
        // and its size is checked again after decryption.
        val png = pickedFile().apply {
            outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.readBytes()
        // Registers the fake picker source under its authority, so content Uris with that
        // authority resolve through the test's ContentResolver.
        Robolectric.setupContentProvider(PickedImageProvider::class.java, PICKED_AUTHORITY)
        compose.setMasterPassword()
        compose.tapHomeAdd()
        compose.tapListItem(text(R.string.edit_add_image))
        // Without Pro, the add-image row only shows the hint toast and launches no picker.
        assertEquals(text(R.string.edit_image_attachment_pro_hint), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(compose.activity).nextStartedActivityForResult)

        makePro()
        compose.settle()
        // A file that is no image is left out; the entry and the image are still saved.
        pickedFile("broken.png").writeText("not an image")
        // Each pass opens the picker once. receiveResult then hands back RESULT_OK with the
        // content Uri, and the file's name must appear on the edit screen.
        listOf(PICKED_NAME, "broken.png").forEach { name ->
            compose.tapListItem(text(R.string.edit_add_image))
            val picker = shadowOf(compose.activity).nextStartedActivityForResult
            shadowOf(compose.activity).receiveResult(
                picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://$PICKED_AUTHORITY/$name"))
            )
            compose.settle()
            compose.waitForText(name)
        }
        compose.typeInto(0, "Passport scan")
        compose.tapEditSave()
        compose.waitForText(text(R.string.main_my_passwords))
        compose.waitForText("Passport scan")

        // single() shows that exactly one file was written, the valid image and not broken.png.
        val stored = File(app.filesDir, "attachments").listFiles()!!.single()
        val bytes = stored.readBytes()
        assertFalse(bytes.contentEquals(png))
        assertFalse(bytes[12] == 0xFF.toByte() && bytes[13] == 0xD8.toByte()) // no plain JPEG after the IV

        compose.onNodeWithText("Passport scan").performClick()
        compose.settle()
        compose.waitForText(PICKED_NAME)
        compose.onNodeWithText("broken.png").assertDoesNotExist()
        compose.tapListItem(PICKED_NAME)
        compose.onNode(isDialog()).assertExists()

        // The app's ImageLoader reads the stored file through EncryptedFileFetcher.
        val loader = EntryPointAccessors.fromApplication(app, ImageLoaderEntryPoint::class.java).getImageLoader()
        // The memory cache is off, so the result has to come from reading and decrypting the file,
        // not from a bitmap kept when the viewer showed it.
        val request = ImageRequest.Builder(app).data(stored).memoryCachePolicy(CachePolicy.DISABLED).build()
        val job = loader.enqueue(request).job
        // The main looper is idled inside the wait, because the loader delivers its result on the
        // main thread and Robolectric runs that only when idled.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); job.isCompleted }
        val drawable = (runBlocking { job.await() } as SuccessResult).drawable
        // 8 by 6 matches the bitmap written at the start, so the decrypted bytes decode to the
        // same image.
        assertEquals(8 to 6, drawable.intrinsicWidth to drawable.intrinsicHeight)
    }
}
