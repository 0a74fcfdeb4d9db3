/*
 * Holds an AES key only in memory between initialize and clear; encrypt streams an input into a
 * fresh, randomly named file with a new IV each time, and decrypt reads that IV back and returns a
 * decrypting stream over the rest. Both throw IllegalStateException while no key is set.
 */
package com.gartevia.passwordmanager.core.security

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.InputStream
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Encrypts attachment files with AES-GCM under the session key that LockManager hands over after
 * unlocking. Each file holds the 12-byte IV followed by the ciphertext.
 */
@Singleton
class FileCryptoManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private var secretKey: SecretKey? = null

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        /**
         * GCM appends a 16-byte tag, so a 1000-byte input becomes a 12 + 1000 + 16 = 1028-byte
         * file.
         */
        private const val TAG_SIZE_BITS = 128
        private const val ATTACHMENTS_DIR = "attachments"
    }

    /**
     * The array length picks the AES size, 16, 24 or 32 bytes; any other length fails once a
     * cipher is initialised with it.
     */
    fun initialize(key: ByteArray) {
        secretKey = SecretKeySpec(key, "AES")
    }

    fun clear() {
        secretKey = null
    }

    /**
     * Reads the stream to its end, writes it encrypted to a new file under files/attachments/ and
     * returns that file. The stream is closed.
     */
    fun encrypt(inputStream: InputStream): File {
        val key = checkNotNull(secretKey) { "FileCryptoManager is not initialized" }
        // A fresh IV for every file, since GCM must never reuse an IV with the same key.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_SIZE_BITS, iv))

        val dir = File(context.filesDir, ATTACHMENTS_DIR).apply { mkdirs() }
        val file = File(dir, UUID.randomUUID().toString())
        file.outputStream().use { output ->
            output.write(iv)
            // Closing this stream finishes the cipher and writes the tag, so it has to close
            // before the file stream does.
            CipherOutputStream(output, cipher).use { cipherOutput ->
                inputStream.use { it.copyTo(cipherOutput) }
            }
        }
        return file
    }

    /**
     * Returns a stream of the file's plain content; the caller closes it.
     */
    fun decrypt(file: File): InputStream {
        val key = checkNotNull(secretKey) { "FileCryptoManager is not initialized" }
        val input = file.inputStream()
        val iv = ByteArray(IV_SIZE)
        input.read(iv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_SIZE_BITS, iv))
        return CipherInputStream(input, cipher)
    }
}
