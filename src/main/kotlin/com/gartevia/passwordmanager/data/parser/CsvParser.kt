/*
 * Reads a CSV export from a content URI on the IO dispatcher and turns each data row into a login
 * entry. The first line is always dropped as the header. Each later line goes through splitRow,
 * and rows with at least four fields become a PasswordEntry with username, password, website and
 * notes custom fields. Columns are taken in the order name, url, username, password, notes.
 */
package com.gartevia.passwordmanager.data.parser

import android.content.Context
import android.net.Uri
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.data.database.entity.FullEntry
import com.gartevia.passwordmanager.data.database.entity.PasswordEntry
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CsvParser @Inject constructor(@ApplicationContext private val context: Context) {

    suspend fun parse(uri: Uri): List<FullEntry> = withContext(Dispatchers.IO) {
        val entries = mutableListOf<FullEntry>()
        // If the resolver returns no stream, nothing is read and the empty list is returned.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                // Skip header
                reader.readLine()
                reader.forEachLine { line ->
                    val parts = splitRow(line)
                    // Rows with fewer than four fields are dropped silently, and fields after the
                    // fifth are ignored.
                    if (parts.size >= 4) { // Basic validation
                        val (name, url, username, password) = parts
                        val notes = if (parts.size > 4) parts[4] else ""

                        // One Date is shared so createdAt and updatedAt match exactly.
                        val now = Date()
                        val entry = PasswordEntry(
                            type = EntryType.LOGIN,
                            title = name,
                            createdAt = now,
                            updatedAt = now
                        )
                        // Every field carries entryId 0L, and the password field alone is typed
                        // PASSWORD and marked protected.
                        val customFields = listOf(
                            CustomField(entryId = 0L, labelKey = "field_key_username", customLabel = null, value = username),
                            CustomField(entryId = 0L, labelKey = "field_key_password", customLabel = null, value = password, type = FieldType.PASSWORD, isProtected = true),
                            CustomField(entryId = 0L, labelKey = "field_key_website", customLabel = null, value = url, type = FieldType.URL),
                            CustomField(entryId = 0L, labelKey = "field_key_notes", customLabel = null, value = notes)
                        )
                        entries.add(FullEntry(entry, customFields, emptyList()))
                    }
                }
            }
        }
        entries
    }

    /**
     * Splits a row on the commas outside double quotes. A field that starts with a quote ends at
     * the next lone quote and loses both; "" inside it stands for one quote.
     */
    private fun splitRow(line: String): List<String> {
        val parts = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                // Example: for "a""b",c the paired quote adds a single " and skips its twin,
                // giving [a"b, c].
                quoted && c == '"' && line.getOrNull(i + 1) == '"' -> field.append(c).also { i++ }
                quoted && c == '"' -> quoted = false
                // A quote opens quoting only at the start of a field; one in the middle of an
                // unquoted field is kept as text.
                !quoted && c == '"' && field.isEmpty() -> quoted = true
                !quoted && c == ',' -> parts.add(field.toString()).also { field.clear() }
                else -> field.append(c)
            }
            i++
        }
        // The last field is always added, so an empty line yields one empty field and a trailing
        // comma yields an empty last field.
        parts.add(field.toString())
        return parts
    }
}
