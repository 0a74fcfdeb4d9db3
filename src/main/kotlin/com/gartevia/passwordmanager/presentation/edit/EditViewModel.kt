/*
 * Backs the entry editor. It fills one EditUiState either from a category template or from a
 * stored entry, and turns each user edit into a fresh copy of that state. On save it writes the
 * whole form back. Fields are matched by UiField.id and attachments by UiAttachment.id, while a
 * non-null dbId marks an attachment whose encrypted file already exists. saveEntry compresses and
 * encrypts new image attachments, keeps the creation time and favourite flag of a stored entry,
 * and sets saveSuccess once the DAO call returns.
 */
package com.gartevia.passwordmanager.presentation.edit

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.core.review.InAppReviewService
import com.gartevia.passwordmanager.core.security.FileCryptoManager
import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import com.gartevia.passwordmanager.data.database.entity.Attachment
import com.gartevia.passwordmanager.data.database.entity.CustomField
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.data.database.entity.FieldType
import com.gartevia.passwordmanager.data.database.entity.PasswordEntry
import com.gartevia.passwordmanager.presentation.edit.nav.ID_ARG
import com.gartevia.passwordmanager.usecase.billing.GetBillingStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Resolves labelKey as a string resource name in the app package. getIdentifier gives 0 when no
 * such resource exists, and the raw key is shown instead, so "field_key_notes" without a matching
 * string displays as "field_key_notes". A field with no labelKey falls back to customLabel, and
 * one with neither shows an empty string.
 */
fun UiField.getDisplayName(context: Context): String {
    return this.labelKey?.let {
        val resId = context.resources.getIdentifier(it, "string", context.packageName)
        if (resId != 0) context.getString(resId) else it
    } ?: this.customLabel ?: ""
}

/**
 * Returns exactly what getDisplayName returns for the same context.
 */
fun UiField.getLabel(context: Context): String = getDisplayName(context)

/** The id the view model's field callbacks match on. */
val UiField.key: String get() = id

@HiltViewModel
class EditViewModel @Inject constructor(
    private val passwordDao: PasswordDao,
    private val fileCryptoManager: FileCryptoManager,
    savedStateHandle: SavedStateHandle,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val billingConfig: BillingConfig,
    private val inAppReviewService: InAppReviewService
) : ViewModel() {
    /**
     * Every mutator below replaces the whole state with a copy, so the screen always reads one
     * consistent snapshot.
     */
    private val _uiState = MutableStateFlow(EditUiState())
    val uiState = _uiState.asStateFlow()

    // 存储从导航中获取的条目ID
    private val entryId: Long?
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase().asFlow(true).stateIn(
        initialValue = billingConfig.getBillingStatus(),
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000)
    )

    /**
     * loadEntry reads entryId inside its coroutine, so it is started only after entryId has been
     * assigned.
     */
    init {
        val id = savedStateHandle.get<Long>(ID_ARG)
        // -1 marks new-entry mode. A missing id key also yields null and so opens a new entry.
        entryId = if (id == -1L) null else id
        // 初始化时，就尝试加载数据
        loadEntry()
    }

    /**
     * 对图片进行压缩并返回压缩后的字节数组; null when the stream holds no image that can be decoded.
     */
    private suspend fun compressImage(inputStream: InputStream): ByteArrayInputStream? {
        // Decoding and compression run on the IO dispatcher, and the full JPEG is held in memory
        // as a byte array before it is wrapped in a stream.
        return withContext(Dispatchers.IO) {
            // decodeStream returns null for data it can't decode as a bitmap; that null tells
            // saveEntry to leave the attachment out.
            val originalBitmap = BitmapFactory.decodeStream(inputStream) ?: return@withContext null
            val outputStream = ByteArrayOutputStream()
            // Every image is re-encoded as JPEG whatever its source format, so transparency in a
            // PNG, for instance, is not kept.
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream) // 80% 质量

            ByteArrayInputStream(outputStream.toByteArray())
        }
    }


    /**
     * 创建一个基于类别的字段模板列表
     */
    private fun createTemplateForCategory(category: EntryType): List<UiField> {
        // The when has no else branch, so it must cover every EntryType; each call builds new
        // UiField objects.
        return when (category) {
            // Its PASSWORD field is the one onPasswordGenerated fills; like every template here,
            // it ends with the notes field.
            EntryType.LOGIN -> listOf(
                UiField(labelKey = "field_key_username"),
                UiField(labelKey = "field_key_password", type = FieldType.PASSWORD, isProtected = true),
                UiField(labelKey = "field_key_website", type = FieldType.URL),
                UiField(labelKey = "field_key_notes")
            )

            // Card number and CVV are NUMBER fields; only the CVV is also protected.
            EntryType.PAYMENT_CARD -> listOf(
                UiField(labelKey = "field_key_card_number", type = FieldType.NUMBER),
                UiField(labelKey = "field_key_cardholder_name"),
                UiField(labelKey = "field_key_expiry_date", type = FieldType.DATE),
                UiField(labelKey = "field_key_cvv", type = FieldType.NUMBER, isProtected = true),
                UiField(labelKey = "field_key_notes")
            )

            EntryType.IDENTIFICATION -> listOf(
                UiField(labelKey = "field_key_id_number", type = FieldType.NUMBER),
                UiField(labelKey = "field_key_name"),
                UiField(labelKey = "field_key_expiry_date", type = FieldType.DATE),
                UiField(labelKey = "field_key_notes")
            )

            // Shares field_key_password with the login template, so switching between the two
            // keeps a filled password once instead of adding a second one.
            EntryType.WIFI -> listOf(
                UiField(labelKey = "field_key_ssid"),
                UiField(labelKey = "field_key_password", type = FieldType.PASSWORD, isProtected = true),
                UiField(labelKey = "field_key_notes")
            )

            EntryType.OTHERS -> listOf(
                UiField(labelKey = "field_key_notes")
            )

        }
    }

    /**
     * 根据 entryId 加载数据库中的条目
     */
    private fun loadEntry() {
        // Runs in viewModelScope, so a load still pending when the view model is cleared is
        // cancelled.
        viewModelScope.launch {
            if (entryId == null) {
                // 如果 entryId 为 null，说明是新建模式
                // 我们创建一个包含默认内容的初始状态
                _uiState.value = EditUiState(
                    isLoading = false,
                    fields = createTemplateForCategory(EntryType.LOGIN),
                    isNewEntry = true
                )
            } else {
                // In edit mode the query starts only after a 300 ms pause; until then the state
                // stays the default EditUiState built at construction.
                delay(300)
                // 如果有 entryId，说明是编辑模式
                val entryWithFields = passwordDao.getEntryWithFieldsById(entryId).first()
                // When no row matches, nothing is assigned and the state keeps its default values.
                if (entryWithFields != null) {
                    // 将从数据库获取的数据，映射到我们的 UI State 中
                    _uiState.value = EditUiState(
                        isLoading = false,
                        entryId = entryWithFields.entry.id,
                        title = entryWithFields.entry.title,
                        iconName = entryWithFields.entry.icon,
                        category = entryWithFields.entry.type,
                        fields = entryWithFields.fields.map { customField ->
                            UiField(
                                labelKey = customField.labelKey,
                                customLabel = customField.customLabel,
                                value = customField.value,
                                type = customField.type,
                                isProtected = customField.isProtected
                            )
                        },
                        attachments = entryWithFields.attachments.map { attachment ->
                            val file = File(attachment.filePath)
                            // A stored attachment points at its encrypted file on disk and keeps
                            // its dbId, which saveEntry uses to reuse the file instead of
                            // encrypting it again. fileSize is that file's length on disk, and
                            // File.length() gives 0 when the file is missing.
                            UiAttachment(
                                dbId = attachment.id,
                                // 直接 new File，并且不进行解密和保存
                                uri = Uri.fromFile(file),
                                fileName = attachment.originalFileName,
                                fileSize = file.length(),
                            )
                        },
                        isNewEntry = false
                    )
                }
            }
            // 如果查询不到，可以在这里处理错误，例如显示一个错误页面
        }
    }

    /**
     * 当用户在下拉菜单中选择新的类别时调用
     */
    fun onCategoryChange(newCategory: EntryType) {
        // Example: LOGIN with username "bob", empty password, website and notes, plus a custom
        // "PIN" field, switched to WIFI. Username and PIN are kept, and userFilledKeys is
        // {field_key_username}. The WIFI template adds ssid, password and notes, giving username,
        // PIN, ssid, password, notes. Blank fields of the old template are dropped.
        val currentFields = _uiState.value.fields
        val newTemplate = createTemplateForCategory(newCategory)

        // 1. 保留用户自定义的字段，以及已经填写了内容的字段
        val customUserFields = currentFields.filter { it.customLabel != null || it.value.isNotBlank() }

        // 2. 找出在当前模板中，用户已经有值的字段
        val userFilledKeys = customUserFields.mapNotNull { it.labelKey }.toSet()

        // 3. 从新的模板中，筛选掉那些用户“已经填过”的字段，以免重复
        val newTemplateFields = newTemplate.filter { it.labelKey !in userFilledKeys }

        // 4. 将保留的字段与处理过的新模板字段合并
        val finalFields = customUserFields + newTemplateFields

        _uiState.value = _uiState.value.copy(
            category = newCategory,
            fields = finalFields
        )
    }

    fun onTitleChange(newTitle: String) {
        _uiState.value = _uiState.value.copy(title = newTitle)
    }

    fun onIconChange(newIcon: String) {
        _uiState.value = _uiState.value.copy(iconName = newIcon)
    }

    /**
     * Only the field with the matching id changes; an unknown id gives a list equal to the old
     * one.
     */
    fun onFieldValueChange(fieldId: String, newValue: String) {
        val updatedFields = _uiState.value.fields.map {
            if (it.id == fieldId) it.copy(value = newValue) else it
        }
        _uiState.value = _uiState.value.copy(fields = updatedFields)
    }

    /* 移除字段 */
    fun removeField(fieldId: String) {
        // Removes by id, so template and custom fields alike can be deleted; an unknown id changes
        // nothing.
        _uiState.value =
            _uiState.value.copy(fields = _uiState.value.fields.filter { it.id != fieldId })
    }


    fun addCustomField(customLabel: String) {
        // The new field has no labelKey, so its name comes from customLabel, and onCategoryChange
        // keeps it across category switches because customLabel is set.
        _uiState.value =
            _uiState.value.copy(fields = _uiState.value.fields + UiField(customLabel = customLabel))
    }


    /* 添加图片附件集合 */
    fun onAttachmentsSelected(context: Context, uris: List<Uri>) {
        // viewModelScope runs on the main dispatcher, so these content resolver queries happen on
        // the main thread.
        viewModelScope.launch {
            val newAttachments = mutableListOf<UiAttachment>()
            // A uri whose query returns no cursor or no rows is skipped without notice; the others
            // keep the order of uris.
            uris.forEach { uri ->
                // 查询 URI 以获取详细信息
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        val fileName = cursor.getString(nameColumnIndex)
                        val fileSize = cursor.getLong(sizeColumnIndex)

                        // 创建 UiAttachment 对象，注意此时 dbId 仍是 null
                        newAttachments.add(
                            UiAttachment(
                                uri = uri,
                                fileName = fileName,
                                fileSize = fileSize
                            )
                        )
                    }
                }
            }
            // New attachments are appended after the existing ones. Picking the same uri twice
            // adds it twice, each with dbId null, so saveEntry encrypts both.
            _uiState.value =
                _uiState.value.copy(attachments = _uiState.value.attachments + newAttachments)
        }
    }

    /* 移除图片附件集合 */
    fun removeAttachment(attachmentId: String) {
        // Matches UiAttachment.id, not dbId; a stored attachment removed here is only left out of
        // the list saveEntry passes to updateFullEntry.
        _uiState.value =
            _uiState.value.copy(attachments = _uiState.value.attachments.filter { it.id != attachmentId })
    }

    /* 处理密码生成的回调 */
    fun onPasswordGenerated(password: String) {
        // update applies the change as an atomic read-modify-write. Every PASSWORD field receives
        // the same generated value, so two password fields end up equal, and other fields are
        // untouched.
        _uiState.update { currentState ->
            // 找到所有类型为 PASSWORD 的字段，并更新它们的值
            val updatedFields = currentState.fields.map { field ->
                if (field.type == FieldType.PASSWORD) {
                    field.copy(value = password)
                } else {
                    field
                }
            }
            currentState.copy(
                fields = updatedFields,
            )
        }
    }


    /**
     * 将所有表单数据保存到数据库（包含完整的新建/更新逻辑）
     */
    fun saveEntry(context: Context) {
        viewModelScope.launch {
            // The state is read once here; edits made while the save runs are not written, and the
            // final copy with saveSuccess is built from this snapshot.
            val currentState = _uiState.value
            val currentTime = Date()

            // 1. 获取原始的 PasswordEntry，确保 createdAt 不丢失
            val existingEntryWithFields = if (currentState.isNewEntry) {
                null
            } else {
                // A stored entry is read again so isFavorite and createdAt survive the save; the
                // !! relies on loadEntry having set entryId whenever isNewEntry is false.
                passwordDao.getEntryWithFieldsById(currentState.entryId!!).first()
            }
            // updatedAt is always the save time, while createdAt takes it only for a new entry.
            val entryToSave = PasswordEntry(
                id = currentState.entryId ?: 0, // 对于新表项，id为0，Room会自动生成。对于更新，使用现有id。
                type = currentState.category,
                title = currentState.title,
                icon = currentState.iconName,
                isFavorite = existingEntryWithFields?.entry?.isFavorite ?: false,
                createdAt = existingEntryWithFields?.entry?.createdAt ?: currentTime,
                updatedAt = currentTime,
            )
            // 2. 映射所有字段到 CustomField
            val fieldsToSave = currentState.fields.map { uiField ->
                CustomField(
                    entryId = entryToSave.id,
                    labelKey = uiField.labelKey, // 这里是 key，而不是文本
                    customLabel = uiField.customLabel,
                    value = uiField.value,
                    type = uiField.type,
                    isProtected = uiField.isProtected
                )
            }

            // Attachments are processed one after another on the IO dispatcher. A new one that is
            // no decodable image is left out, so the entry is still saved.
            val attachmentsToSave = currentState.attachments.mapNotNull { uiAttachment ->
                withContext(Dispatchers.IO) {
                    val encryptedFile: File = if (uiAttachment.dbId != null) {
                        // 情况1: 这是已存在的附件，其URI就是真实的文件路径
                        File(uiAttachment.uri.path!!)
                    }else{
                        // 情况2: 这是新加入的附件，需要加密并保存
                        val compressedStream = context.contentResolver.openInputStream(uiAttachment.uri)!!.use { compressImage(it) }
                            ?: return@withContext null
                        // 加密并保存，然后拿到一个新的文件
                        fileCryptoManager.encrypt(compressedStream)
                    }

                    // 创建要存入数据库的 Attachment 对象
                    Attachment(
                        id = uiAttachment.dbId ?: 0,
                        entryId = entryToSave.id,
                        filePath = encryptedFile.path,
                        originalFileName = uiAttachment.fileName,
                        mimeType = context.contentResolver.getType(uiAttachment.uri) ?: "image/*",
                        createdAt = currentTime,
                    )
                }
            }

            // Insert or update is chosen by isNewEntry, not by whether the id is 0.
            if (currentState.isNewEntry) {
                passwordDao.insertFullEntry(entryToSave, fieldsToSave, attachmentsToSave)
            } else {
                passwordDao.updateFullEntry(entryToSave, fieldsToSave, attachmentsToSave)
            }

            // saveSuccess is set only after the DAO call returns; an exception earlier in the
            // coroutine leaves it unset.
            _uiState.value = currentState.copy(saveSuccess = true)
        }
    }

    // 暴露的、可调用的评分方法
    fun showInAppReview(activity: Activity) {
        // Starts the review flow straight away with the given activity, without the data check the
        // home screen makes first.
        Timber.d("数据添加完成，显示评价")
        inAppReviewService.launchReviewFlow(activity)
    }


}
