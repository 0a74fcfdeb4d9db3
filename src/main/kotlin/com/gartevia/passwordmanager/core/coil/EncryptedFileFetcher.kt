/*
 * Coil fetcher that decrypts attachment files on the fly. The Factory accepts only File requests
 * whose path contains "/files/attachments/". fetch() runs the file through
 * FileCryptoManager.decrypt and hands the result to Coil as a buffered Okio source. The mime type
 * is left null, so Coil's decoders work out the format from the bytes.
 */
package com.gartevia.passwordmanager.core.coil

import android.content.Context
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import com.gartevia.passwordmanager.core.security.FileCryptoManager
import java.io.File
import okio.buffer
import okio.source

class EncryptedFileFetcher(
    private val file: File,
    private val context: Context,
    private val fileCryptoManager: FileCryptoManager
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val decryptedStream = fileCryptoManager.decrypt(file)
        val decryptedSource = decryptedStream.source().buffer()

        return SourceResult(
            source = ImageSource(decryptedSource, context),
            mimeType = null,
            dataSource = DataSource.DISK
        )
    }

    class Factory(
        private val fileCryptoManager: FileCryptoManager
    ) : Fetcher.Factory<File> {
        override fun create(data: File, options: Options, imageLoader: ImageLoader): Fetcher? {
            // Returning null lets Coil fall through to its other fetchers for files outside the
            // attachments folder.
            if (!data.path.contains("/files/attachments/")) return null
            return EncryptedFileFetcher(data, options.context, fileCryptoManager)
        }
    }
}
