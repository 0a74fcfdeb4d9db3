/*
 * Boots the app under Robolectric with no device and saves a picture of its first screen. The
 * androidx.startup provider must exist before the activity is built, because the app's
 * initializers run from it. Then the activity is driven through create, start and resume, the main
 * looper runs for a while, and the decor view is drawn into a bitmap.
 */
package com.gartevia.passwordmanager

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.startup.InitializationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start: does only the host's part (Robolectric stands in for the phone). It creates the
 * InitializationProvider, lets Robolectric start PasswordApplication and MainActivity, lets the
 * first screen settle and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @Test
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.gartevia.passwordmanager.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 30 rounds of 100 ms advance the main looper by 3 s in all, so posted work and the first
        // composition can finish before the capture.
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the test's working directory. For PNG the quality value 100 has
        // no effect, because the format is lossless.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
