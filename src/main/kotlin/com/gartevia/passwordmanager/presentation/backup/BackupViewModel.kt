/*
 * Packs the current encrypted database (with its -shm and -wal side files), the attachments folder
 * and a JSON record of salt and password verifier into a zip at a user-chosen Uri, and later reads
 * such a zip back and merges its entries into the live database. Both operations launch on
 * viewModelScope, do their file work on Dispatchers.IO and report through one shared state flow
 * that goes from InProgress to Success or Error until resetState sets it back to Idle. Restore
 * unzips into a cache folder, derives a key from the typed password and the backup's salt, checks
 * it against the stored verifier, opens a renamed copy of the backup database with that key, and
 * reinserts each entry with cleared ids, re-encrypting every attachment file it finds. Restore
 * removes its temporary folder and renamed database copy in a finally block.
 */
package com.gartevia.passwordmanager.presentation.backup

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.google.gson.Gson
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.security.FileCryptoManager
import com.gartevia.passwordmanager.data.database.AppDatabase
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.domain.TrialManager
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import timber.log.Timber

/**
 * 备份与恢复功能的 ViewModel。
 *
 * @constructor 通过 Hilt 注入所需的依赖项。
 * @param context 应用上下文，用于文件操作。
 * @param localConfig 本地配置管理器，用于获取盐和密码验证器。
 * @param newFileCryptoManager 当前的文件加密管理器实例。
 * @param currentPasswordDao 当前的数据库 DAO 实例。
 */
@HiltViewModel
class BackupViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localConfig: LocalConfig,
    private val newFileCryptoManager: FileCryptoManager,
    private val currentPasswordDao: PasswordDao,
    private val trialManager: TrialManager,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig
) : ViewModel() {

    /**
     * Backup and restore both write this one flow, so the UI sees only the latest operation's
     * state.
     */
    private val _backupState = MutableStateFlow<BackupState>(BackupState.Idle)
    /**
     * 向 UI 暴露备份/恢复操作的状态。
     */
    val backupState: StateFlow<BackupState> = _backupState

    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, and the value from billingConfig is shown until the flow emits.
     */
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase().asFlow(true)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), billingConfig.getBillingStatus())

    /** 应用的密码数据库文件名常量。 */
    companion object {
        /** 备份中数据库文件的名称。 */
        const val DATABASE_NAME = "passwords.db"
        /** 附件在应用私有目录中的文件夹名称。 */
        const val ATTACHMENTS_DIR = "attachments"
        /** 备份中元数据文件的名称。 */
        const val METADATA_FILE = "backup.json"
    }

    /**
     * 启动备份流程。
     *
     * 此操作会将当前数据库和所有附件打包成一个 zip 文件，并写入到指定的 Uri。
     *
     * @param uri 备份文件的目标保存位置。
     */
    fun backup(uri: Uri) {
        viewModelScope.launch {
            _backupState.value = BackupState.InProgress
            try {
                // Everything inside runs on the IO dispatcher; the state writes before and after
                // it happen back on the scope's own dispatcher.
                withContext(Dispatchers.IO) {
                    // 1. 准备备份工作目录和元数据文件。
                    val salt = localConfig.getSalt()
                    val verifier = localConfig.getPasswordVerifier()

                    // Restore needs both values to check the password, so a backup without them is
                    // refused and mapped to SALT_OR_VERIFIER_NOT_FOUND.
                    if (salt == null || verifier == null) {
                        throw SaltOrVerifierNotFoundException()
                    }

                    // The salt is written as the Base64 string that verifyPasswordAndGetKey later
                    // decodes with NO_WRAP.
                    val metaData = BackupMetaData(salt, verifier)
                    val metaDataJson = Gson().toJson(metaData)

                    // Fixed name under the cache dir; leftovers from an earlier run are deleted
                    // first so stale files do not end up in the zip.
                    val tempDir = File(context.cacheDir, "backup_temp")
                    if (tempDir.exists()) {
                        tempDir.deleteRecursively()
                    }
                    tempDir.mkdirs()

                    val metaDataFile = File(tempDir, METADATA_FILE)
                    metaDataFile.writeText(metaDataJson)

                    // 2. 复制数据库文件。
                    // 我们需要复制 .db 文件以及 WAL 所需的 -wal 和 -shm 文件。
                    context.getDatabasePath(DATABASE_NAME)
                        .let { dbFile ->
                            listOf(
                                dbFile,
                                File(dbFile.path + "-shm"),
                                File(dbFile.path + "-wal")
                            ).forEach { alternate ->
                                if (alternate.exists()) {
                                    // copyTo without overwrite throws on an existing target, which
                                    // the freshly emptied folder avoids; names are kept, so
                                    // entries become passwords.db, passwords.db-shm and
                                    // passwords.db-wal.
                                    alternate.copyTo(File(tempDir, alternate.name))
                                }
                            }
                        }

                    // 3. 复制附件目录。
                    val attachmentsDir = File(context.filesDir, ATTACHMENTS_DIR)
                    // With no attachments folder the zip simply holds no attachments.
                    if (attachmentsDir.exists()) {
                        attachmentsDir.copyRecursively(File(tempDir, ATTACHMENTS_DIR))
                    }

                    // 4. 将临时目录压缩为 .zip 文件并写入用户选择的位置。
                    context.contentResolver.openFileDescriptor(uri, "w")?.use { pfd ->
                        FileOutputStream(pfd.fileDescriptor).use { fos ->
                            ZipOutputStream(fos).use { zos ->
                                tempDir.walkTopDown().forEach { file ->
                                    if (file.isFile) {
                                        // The path is taken relative to the temp folder, e.g. a
                                        // copied attachment becomes the entry attachments/<name>,
                                        // which restore finds under the same subfolder.
                                        val entryName = file.relativeTo(tempDir).path
                                        val zipEntry = ZipEntry(entryName)
                                        // Each entry is opened, filled from its file and closed
                                        // before the next one starts.
                                        zos.putNextEntry(zipEntry)
                                        FileInputStream(file).use { fis ->
                                            fis.copyTo(zos)
                                        }
                                        zos.closeEntry()
                                    }
                                }
                            }
                        }
                    }

                    // 5. 清理临时目录。
                    tempDir.deleteRecursively()
                }
                // Reached only if the whole IO block finished without throwing.
                _backupState.value =
                    BackupState.Success(BackupSuccessMessage.BACKUP_COMPLETE)
            } catch (e: Exception) {
                // Only the missing salt or verifier gets its own message; any other exception,
                // including I/O errors, becomes BACKUP_FAILED, and the exception is kept in the
                // state.
                val errorMessage = when (e) {
                    is SaltOrVerifierNotFoundException -> BackupErrorMessage.SALT_OR_VERIFIER_NOT_FOUND
                    else -> BackupErrorMessage.BACKUP_FAILED
                }
                _backupState.value = BackupState.Error(errorMessage, e)
            }
        }
    }

    /**
     * 重置备份/恢复状态，清除成功或错误信息。
     */
    fun resetState() {
        _backupState.value = BackupState.Idle
    }

    /**
     * 启动恢复流程。
     *
     * 此操作会从指定的 Uri 读取备份文件，验证密码，然后将数据解密并导入到当前数据库中。
     *
     * @param uri 备份文件的来源位置。
     * @param password 用于解密备份的原始密码。
     */
    fun restore(uri: Uri, password: String) {
        viewModelScope.launch {
            _backupState.value = BackupState.InProgress
            // Declared outside try so the finally block can delete it whatever happens.
            val tempDir = File(context.cacheDir, "restore_temp")
            // Nullable so finally can close the database only if it was built before a failure.
            var backupDb: AppDatabase? = null
            Timber.d("恢复流程开始。")
            try {
                withContext(Dispatchers.IO) {
                    if (tempDir.exists()) tempDir.deleteRecursively()
                    tempDir.mkdirs()

                    // 1. 解压备份文件。
                    unzip(uri, tempDir)

                    // 2. 读取并验证密码/密钥。
                    val metaData = readMetaData(tempDir)
                    // A wrong password throws here, before any database file is copied or opened.
                    val key = verifyPasswordAndGetKey(password, metaData)
                    Timber.d("密码验证成功。已派生出旧密钥。")

                    // 创建临时的、使用备份密钥的 FileCryptoManager（"旧的"管理器）。
                    val oldFileCryptoManager = FileCryptoManager(context)
                    // This second manager holds the backup's key and only decrypts backup
                    // attachments; the injected manager re-encrypts them with the current key.
                    oldFileCryptoManager.initialize(key)
                    Timber.d("已创建并初始化临时的“旧”FileCryptoManager。")

                    // 3. 创建一个临时的数据库实例来读取备份数据。
                    val backupDbFile = File(tempDir, DATABASE_NAME)
                    // Mapped to DB_FILE_NOT_FOUND_IN_BACKUP in the catch below.
                    if (!backupDbFile.exists()) {
                        Timber.e("在备份临时目录中未找到数据库文件。")
                        throw DatabaseNotFoundInBackupException()
                    }
                    // 将数据库复制到应用的数据库目录，以便由 Room 打开。
                    listOf(
                        backupDbFile,
                        File(tempDir, "$DATABASE_NAME-shm"),
                        File(tempDir, "$DATABASE_NAME-wal")
                    ).forEach { alternate ->
                        if (alternate.exists()) {
                            // The name swap keeps the side files paired with the main file, e.g.
                            // passwords.db-wal becomes backup_temp_db_for_restore.db-wal; the live
                            // passwords.db is never touched, and overwrite clears copies left by
                            // an earlier run.
                            alternate.copyTo(
                                context.getDatabasePath(
                                    alternate.name.replace(
                                        DATABASE_NAME,
                                        "backup_temp_db_for_restore.db"
                                    )
                                ),
                                overwrite = true
                            )
                        }
                    }
                    // The SQLCipher factory opens the copy with the derived key bytes, so it only
                    // works if the backup was encrypted with that same key.
                    val factory = SupportOpenHelperFactory(key)
                    backupDb =
                        Room.databaseBuilder(context, AppDatabase::class.java, "backup_temp_db_for_restore.db")
                            .openHelperFactory(factory)
                            .build()


                    // 4. 将数据库条目导入到当前应用中。
                    val readOnlyDao = backupDb.passwordDao()
                    // Get all entries, ignoring category.
                    val entriesFromBackup = readOnlyDao.getAllEntriesSortedByDate().first()
                    // first() takes a single snapshot of the flow and then stops collecting.
                    Timber.d("在备份数据库中找到了 ${entriesFromBackup.size} 条条目。")

                    // Entries are inserted one by one, so those inserted before a later failure
                    // remain in the current database.
                    for (entryWithDetails in entriesFromBackup) {
                        // a. 重置 ID 以进行插入。
                        val newEntry = entryWithDetails.entry.copy(id = 0)
                        // The backup's ids come from another database, so entry, field and
                        // attachment ids are all cleared before insertion.
                        val newFields = entryWithDetails.fields.map { it.copy(id = 0) }
                        val newAttachments = entryWithDetails.attachments.map { attachment ->
                            val backupAttachmentFile =
                                File(File(tempDir, ATTACHMENTS_DIR), File(attachment.filePath).name)
                            // When the file is absent the row keeps its old path, which may point
                            // to nothing on this device.
                            if (backupAttachmentFile.exists()) { // 先检查文件是否存在。
                                // 使用旧管理器在内存中解密文件。
                                val decryptedStream =
                                    oldFileCryptoManager.decrypt(backupAttachmentFile)
                                // 使用当前的、正确的 FileCryptoManager 将其重新加密到文件中。
                                val newEncryptedFile = newFileCryptoManager.encrypt(decryptedStream)
                                Timber.d("已将附件 ${backupAttachmentFile.name} 重新加密为 ${newEncryptedFile.name}")
                                // 使用新文件的路径。
                                attachment.copy(id = 0, filePath = newEncryptedFile.path)
                            } else {
                                // 按原样使用路径。
                                attachment.copy(id = 0)
                            }
                        }

                        // Entry, fields and attachments are handed over together in one DAO call.
                        currentPasswordDao.insertFullEntry(newEntry, newFields, newAttachments)
                    }
                }
                _backupState.value =
                    BackupState.Success(BackupSuccessMessage.RESTORE_COMPLETE)
            } catch (e: Exception) {
                Timber.e(e, "恢复失败。")
                // Each known exception type gets its own message; anything else becomes
                // RESTORE_FAILED.
                val errorMessage = when (e) {
                    is InvalidPasswordException -> BackupErrorMessage.INVALID_PASSWORD
                    is MetaDataNotFoundException -> BackupErrorMessage.METADATA_FILE_NOT_FOUND_IN_BACKUP
                    is DatabaseNotFoundInBackupException -> BackupErrorMessage.DB_FILE_NOT_FOUND_IN_BACKUP
                    else -> BackupErrorMessage.RESTORE_FAILED
                }
                _backupState.value = BackupState.Error(errorMessage, e)
            } finally {
                // Runs after success and after failure alike.
                withContext(Dispatchers.IO) {
                    // The database is closed before its files are deleted below.
                    backupDb?.close() // 关闭临时数据库实例。
                    // 删除临时数据库文件。
                    context.getDatabasePath("backup_temp_db_for_restore.db").let { dbFile ->
                        listOf(
                            dbFile,
                            File(dbFile.path + "-shm"),
                            File(dbFile.path + "-wal")
                        ).forEach { if (it.exists()) it.delete() }
                    }
                    // 删除备份临时目录。
                    if (tempDir.exists()) {
                        tempDir.deleteRecursively()
                    }
                }
            }
        }
    }

    /**
     * 从解压后的临时目录中读取并解析备份元数据文件。
     *
     * @param tempDir 用于存放解压后文件的临时目录。
     * @return 解析后的元数据对象。
     */
    private fun readMetaData(tempDir: File): BackupMetaData {
        val metaDataFile = File(tempDir, METADATA_FILE)
        // Mapped to METADATA_FILE_NOT_FOUND_IN_BACKUP by restore.
        if (!metaDataFile.exists()) throw MetaDataNotFoundException()
        val metaDataJson = metaDataFile.readText()
        return Gson().fromJson(metaDataJson, BackupMetaData::class.java)
    }

    /**
     * 将指定 Uri 中的 zip 文件解压到目标目录。
     *
     * @param uri 备份 zip 文件的来源位置。
     * @param destinationDir 解压的目标目录。
     */
    private fun unzip(uri: Uri, destinationDir: File) {
        // If the resolver returns no stream nothing is extracted, and readMetaData then fails with
        // MetaDataNotFoundException.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            ZipInputStream(inputStream).use { zipInputStream ->
                var entry = zipInputStream.nextEntry
                while (entry != null) {
                    val file = File(destinationDir, entry.name)
                    // 跳过解压后会落在目标目录之外的条目。
                    if (!file.canonicalPath.startsWith(destinationDir.canonicalPath + File.separator)) {
                        entry = zipInputStream.nextEntry
                        continue
                    }
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        // Parent folders are created because a file entry may arrive without a
                        // directory entry for it.
                        file.parentFile?.mkdirs()
                        FileOutputStream(file).use { fos ->
                            zipInputStream.copyTo(fos)
                        }
                    }
                    // Every branch advances to the next entry, otherwise the loop would not end.
                    entry = zipInputStream.nextEntry
                }
            }
        }
    }

    /**
     * 使用备份中的盐从密码派生密钥，并用备份中的验证器校验密码。
     * @param password 用户输入的密码。
     * @param metaData 从备份中读取的元数据，包含盐和验证器。
     * @return 派生出的加密密钥。
     * @throws InvalidPasswordException 如果密码无效。
     */
    private fun verifyPasswordAndGetKey(password: String, metaData: BackupMetaData): ByteArray {
        // Must use the same Base64 flags as the stored salt, or the bytes fed to PBKDF2 differ.
        val decodedSalt = Base64.decode(metaData.salt, Base64.NO_WRAP)

        // PBKDF2 with HMAC-SHA1, 65536 rounds and 256 bits gives a 32-byte key; restore succeeds
        // only if these settings match those that produced the stored verifier.
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
            PBEKeySpec(
                password.toCharArray(), // 用户输入的密码
                decodedSalt,            // 从备份 meta 文件中读取的盐
                65536,                  // 迭代次数
                256                     // 密钥长度（位）
            )
        ).encoded

        // 对派生出的密钥计算 SHA-256，得到验证器字符串。
        val derivedVerifier = Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(key),
            Base64.NO_WRAP
        )

        // 将新派生的验证器与备份文件中存储的验证器进行比较。
        if (derivedVerifier != metaData.passwordVerifier) {
            // Any mismatch, wrong password or altered salt alike, yields INVALID_PASSWORD.
            throw InvalidPasswordException()
        }

        // The same raw key serves both the attachment decryptor and the SQLCipher open of the
        // backup copy.
        return key
    }
}
