/*
 * Implements the Room database for three tables: password entries, plus custom fields and
 * attachments that each reference an entry by `entry_id` and are deleted with it.
 * `createOpenDelegate` supplies the SQL and hooks Room calls while opening a connection: it
 * creates the tables on a fresh file, turns on foreign keys and starts change tracking on every
 * open, and checks that the live schema matches the expected one. The invalidation tracker watches
 * the same three tables for changes. The single `PasswordDao` is built on first use and shares
 * this database.
 */
package com.gartevia.passwordmanager.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.database.dao.PasswordDao_Impl

import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
  /**
   * Built at most once, on the first `passwordDao()` call, and bound to this database so it runs
   * its queries through it.
   */
  private val _passwordDao: Lazy<PasswordDao> = lazy {
    PasswordDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1. The first hash string is the same identity hash that `createAllTables`
    // writes into `room_master_table`, so the two must stay equal.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f25e2edcf2e890acae90dd7d1b79590f", "48b53c05be6172a47f71f8cce2f1e4e6") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `password_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT, `is_favorite` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
        // With `ON DELETE CASCADE`, deleting a `password_entries` row also deletes its custom
        // fields. This only works because `onOpen` enables foreign keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_fields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_id` INTEGER NOT NULL, `label_key` TEXT, `custom_label` TEXT, `value` TEXT NOT NULL, `type` TEXT NOT NULL, `is_protected` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`entry_id`) REFERENCES `password_entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The index on `entry_id` serves lookups by entry and cascade deletes. `onValidateSchema`
        // expects exactly this name, so renaming it here alone fails validation.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_fields_entry_id` ON `custom_fields` (`entry_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_id` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `original_file_name` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `created_at` INTEGER NOT NULL, FOREIGN KEY(`entry_id`) REFERENCES `password_entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_entry_id` ON `attachments` (`entry_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash that Room compares on later opens to detect a schema
        // that does not match this code.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f25e2edcf2e890acae90dd7d1b79590f')")
      }

      // Drops only the three entity tables and leaves `room_master_table` in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `password_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_fields`")
        connection.execSQL("DROP TABLE IF EXISTS `attachments`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Lets the tracker from `createInvalidationTracker` begin observing writes on this
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration, so no migration step works against leftover FTS sync
        // triggers.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected `TableInfo` for each table in turn, reads the real one with
      // `TableInfo.read`, and returns on the first mismatch with an Expected/Found message. A
      // valid result requires all three tables to match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPasswordEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the primary key position: 1 for `id` and 0 for columns outside
        // the key. The third argument marks NOT NULL.
        _columnsPasswordEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPasswordEntries.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPasswordEntries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPasswordEntries.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default "0" must match `DEFAULT 0` in the CREATE statement, or validation reports a
        // mismatch on an otherwise correct table.
        _columnsPasswordEntries.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPasswordEntries.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPasswordEntries.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPasswordEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPasswordEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPasswordEntries: TableInfo = TableInfo("password_entries", _columnsPasswordEntries, _foreignKeysPasswordEntries, _indicesPasswordEntries)
        val _existingPasswordEntries: TableInfo = TableInfo.read(connection, "password_entries")
        // Returning here means later tables are not checked. If `password_entries` differs, a
        // wrong `custom_fields` table goes unreported until this one matches.
        if (!_infoPasswordEntries.equals(_existingPasswordEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |password_entries(com.gartevia.passwordmanager.data.database.entity.PasswordEntry).
              | Expected:
              |""".trimMargin() + _infoPasswordEntries + """
              |
              | Found:
              |""".trimMargin() + _existingPasswordEntries)
        }
        val _columnsCustomFields: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomFields.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFields.put("entry_id", TableInfo.Column("entry_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFields.put("label_key", TableInfo.Column("label_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFields.put("custom_label", TableInfo.Column("custom_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFields.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFields.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFields.put("is_protected", TableInfo.Column("is_protected", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomFields: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns. They mirror the FOREIGN KEY clause in
        // `createAllTables`.
        _foreignKeysCustomFields.add(TableInfo.ForeignKey("password_entries", "CASCADE", "NO ACTION", listOf("entry_id"), listOf("id")))
        val _indicesCustomFields: MutableSet<TableInfo.Index> = mutableSetOf()
        // `false` marks the index as non-unique. "ASC" is the sort order of its single column,
        // matching the CREATE INDEX statement.
        _indicesCustomFields.add(TableInfo.Index("index_custom_fields_entry_id", false, listOf("entry_id"), listOf("ASC")))
        val _infoCustomFields: TableInfo = TableInfo("custom_fields", _columnsCustomFields, _foreignKeysCustomFields, _indicesCustomFields)
        val _existingCustomFields: TableInfo = TableInfo.read(connection, "custom_fields")
        if (!_infoCustomFields.equals(_existingCustomFields)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |custom_fields(com.gartevia.passwordmanager.data.database.entity.CustomField).
              | Expected:
              |""".trimMargin() + _infoCustomFields + """
              |
              | Found:
              |""".trimMargin() + _existingCustomFields)
        }
        val _columnsAttachments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAttachments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("entry_id", TableInfo.Column("entry_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("original_file_name", TableInfo.Column("original_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("mime_type", TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAttachments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Same rule as for custom fields: `attachments.entry_id` cascades on delete of the owning
        // entry.
        _foreignKeysAttachments.add(TableInfo.ForeignKey("password_entries", "CASCADE", "NO ACTION", listOf("entry_id"), listOf("id")))
        val _indicesAttachments: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAttachments.add(TableInfo.Index("index_attachments_entry_id", false, listOf("entry_id"), listOf("ASC")))
        val _infoAttachments: TableInfo = TableInfo("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments)
        val _existingAttachments: TableInfo = TableInfo.read(connection, "attachments")
        if (!_infoAttachments.equals(_existingAttachments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |attachments(com.gartevia.passwordmanager.data.database.entity.Attachment).
              | Expected:
              |""".trimMargin() + _infoAttachments + """
              |
              | Found:
              |""".trimMargin() + _existingAttachments)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No FTS shadow tables or views exist, so both maps stay empty. Only the three listed tables
    // produce change notifications.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "password_entries", "custom_fields", "attachments")
  }

  public override fun clearAllTables() {
    // The `true` flag tells Room these tables carry foreign keys, which it accounts for while
    // emptying the three tables in one pass.
    super.performClear(true, "password_entries", "custom_fields", "attachments")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val __typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps each DAO to the converter classes it needs, turning the Java classes from
    // `PasswordDao_Impl` into `KClass` values. Room uses this to check that those converters were
    // supplied.
    __typeConvertersMap.put(PasswordDao::class, PasswordDao_Impl.getRequiredConverters().map { it.kotlin })
    return __typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty: version 1 declares no auto-migration specs.
    val __autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return __autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations exist, so any schema change needs a manual `Migration`.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun passwordDao(): PasswordDao {
    // Returns the same DAO instance on every call.
    return _passwordDao.value
  }
}
