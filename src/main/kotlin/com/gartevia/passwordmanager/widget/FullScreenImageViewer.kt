/*
 * Shows one picture over the whole screen inside a Dialog and closes it on any of three inputs.
 * Dialog's onDismissRequest covers back, the black Box's click covers a tap on the picture or the
 * bands around it, and the round button covers the close icon. All three run the same onDismiss,
 * so the caller decides whether the viewer is shown.
 */
package com.gartevia.passwordmanager.widget

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.gartevia.passwordmanager.R

/**
 * Shows one image over the whole screen. A stored attachment's file Uri is read through the app's
 * ImageLoader, whose EncryptedFileFetcher decrypts it; a picked image's content Uri is read as is.
 * A tap anywhere, the close button or back calls onDismiss.
 */
@Composable
fun FullScreenImageViewer(
    uri: Uri,
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the content take the full window width; with the
    // default, the dialog is narrowed to the platform's dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.Fit keeps the whole image visible with its aspect ratio. The sides it
            // doesn't fill show the Box's black background.
            AsyncImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            RoundIconButton(
                R.drawable.ic_close, onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 80.dp, end = 24.dp)
            )
        }
    }
}
