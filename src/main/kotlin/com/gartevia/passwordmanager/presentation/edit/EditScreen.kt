/*
 * Builds the entry editing screen. EditRoute collects the view model's UI state and billing status
 * with lifecycle awareness and passes each user action to a view model method. EditScreen draws
 * the form from that state and keeps only short-lived UI state, such as which bottom sheet is open
 * and the custom field name being typed. Saving takes two steps: the header's save button checks
 * the title locally before calling the view model, and a later saveSuccess flag in the state
 * triggers the review prompt and back navigation. Image attachments go through the system photo
 * picker only when billing status reports pro, and a tapped attachment's URI is held in EditRoute
 * to show a full-screen viewer.
 */
package com.gartevia.passwordmanager.presentation.edit

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.foundation.vo.billing.BillingStatus
import com.gartevia.passwordmanager.R
import com.gartevia.passwordmanager.data.database.entity.EntryType
import com.gartevia.passwordmanager.presentation.edit.widget.EditAddFieldItem
import com.gartevia.passwordmanager.presentation.edit.widget.EditAddImageItem
import com.gartevia.passwordmanager.presentation.edit.widget.EditCategorySelector
import com.gartevia.passwordmanager.presentation.edit.widget.EditCustomFieldSheet
import com.gartevia.passwordmanager.presentation.edit.widget.EditFieldItem
import com.gartevia.passwordmanager.presentation.edit.widget.EditHeader
import com.gartevia.passwordmanager.presentation.edit.widget.EditIconItem
import com.gartevia.passwordmanager.presentation.edit.widget.EditIconSheet
import com.gartevia.passwordmanager.presentation.edit.widget.EditImageItem
import com.gartevia.passwordmanager.presentation.edit.widget.EditTitle
import com.gartevia.passwordmanager.widget.FullScreenImageViewer
import kotlinx.coroutines.launch

/**
 * Stateful entry point that connects the view model to EditScreen; the context is captured inside
 * the save and attachment lambdas because those view model calls take it as an argument.
 */
@Composable
fun EditRoute(
    onBackClick: () -> Unit,
    onGeneratePassword: () -> Unit,
    viewModel: EditViewModel = hiltViewModel(),
) {
    // 订阅 state
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Billing status is collected separately from uiState and is used only to gate the add-image
    // action.
    val billingStatus by viewModel.billingStatus.collectAsStateWithLifecycle()

    // 上下文
    val context = LocalContext.current
    // LocalActivity may be null when no activity hosts the composition, which is why the review
    // call below is wrapped in let.
    val activity = LocalActivity.current

    // 图片查看状态
    var imageUri by remember { mutableStateOf<Uri?>(null) }

    // 监听保存成功
    LaunchedEffect(state.saveSuccess) {
        // The effect is keyed on saveSuccess, so it reruns only when the flag changes; this check
        // keeps the false case, including the first composition, from navigating away.
        if (state.saveSuccess) {
            // The review needs an activity; without one the review is skipped, but navigation
            // below still happens.
            activity?.let {
                viewModel.showInAppReview(it)
            }
            // Navigation follows the review call each time saveSuccess changes to true.
            onBackClick()
        }
    }

    // 渲染屏幕
    EditScreen(
        uiState = state,
        billingStatus = billingStatus,
        onTitleChange = viewModel::onTitleChange,
        onCategoryChange = viewModel::onCategoryChange,
        onIconChange = viewModel::onIconChange,
        onFieldValueChange = viewModel::onFieldValueChange,
        onAddField = viewModel::addCustomField,
        onRemoveField = viewModel::removeField,
        onSave = { viewModel.saveEntry(context) },
        onAttachmentsSelected = { viewModel.onAttachmentsSelected(context, it) },
        onRemoveAttachment = viewModel::removeAttachment,
        onNavigateUp = onBackClick,
        onGeneratePassword = onGeneratePassword,
        onImageClick = { uri ->
            imageUri = uri
        }
    )

    // 显示全屏图片预览
    imageUri?.let { uri ->
        FullScreenImageViewer(
            uri = uri,
            onDismiss = { imageUri = null }
        )
    }
}

/**
 * Holds no entry data of its own: every edit goes out through a callback, and the form shows the
 * change only once the caller passes an updated uiState back in.
 */
@Composable
fun EditScreen(
    uiState: EditUiState,
    billingStatus: BillingStatus,
    onTitleChange: (String) -> Unit,
    onCategoryChange: (EntryType) -> Unit,
    onIconChange: (String) -> Unit,
    onFieldValueChange: (String, String) -> Unit,
    onAddField: (String) -> Unit,
    onRemoveField: (String) -> Unit,
    onSave: () -> Unit,
    onAttachmentsSelected: (List<Uri>) -> Unit,
    onRemoveAttachment: (String) -> Unit,
    onNavigateUp: () -> Unit,
    onGeneratePassword: () -> Unit,
    onImageClick: (Uri) -> Unit
) {
    // 上下文
    val context = LocalContext.current
    // 协程作用域
    val scope = rememberCoroutineScope()

    // 控制自定义字段底部弹窗显示的状态
    var showCustomFieldSheet by remember { mutableStateOf(false) }
    // Text typed into the custom field sheet. It is cleared only after a successful add once the
    // sheet has finished hiding, so dismissing the sheet keeps the typed name for the next
    // opening.
    var customFieldName by remember { mutableStateOf("") }
    // 控制图标选择底部弹窗的状态
    var showIconSheet by remember { mutableStateOf(false) }
    // 底部弹窗状态
    val customFieldSheetState = rememberModalBottomSheetState()
    // Each sheet has its own state, because the selection and confirm handlers below hide one
    // sheet and then check that same sheet's visibility.
    val iconSheetState = rememberModalBottomSheetState()
    // 焦点控制器
    val focusRequester = remember { FocusRequester() }

    // 初始化默认聚焦
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // 图片选择器启动器
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris -> if (uris.isNotEmpty()) onAttachmentsSelected(uris) }

    // 顶部间隔
    Spacer(modifier = Modifier.height(24.dp))

    // 显示图标选择弹窗
    if (showIconSheet) {
        // The sheet is composed while showIconSheet is true. A swipe or scrim dismissal clears the
        // flag directly, while selecting an icon first animates the sheet closed.
        EditIconSheet(
            sheetState = iconSheetState,
            icon = uiState.iconName,
            onDismissRequest = {
                showIconSheet = false
            },
            onIconSelected = { iconName ->
                onIconChange(iconName)
                scope.launch {
                    // hide() suspends until the closing animation ends, so it has to run in a
                    // coroutine rather than directly in the click callback.
                    iconSheetState.hide()
                }.invokeOnCompletion {
                    // The sheet is removed from composition only after it has really finished
                    // hiding. If the hide is cancelled and the sheet is still visible, the flag
                    // stays true.
                    if (!iconSheetState.isVisible) {
                        showIconSheet = false
                    }
                }
            }
        )
    }

    // 显示自定义字段弹窗
    if (showCustomFieldSheet) {
        // The sheet shows and edits customFieldName from this screen, so its text survives
        // recomposition of the sheet itself.
        EditCustomFieldSheet(
            sheetState = customFieldSheetState,
            fieldName = customFieldName,
            onDismissRequest = { showCustomFieldSheet = false },
            onValueChange = { customFieldName = it },
            onConfirm = { name ->
                // 校验是否为空
                if (name.isNotEmpty()) {
                    // The field is added at once, before the closing animation starts.
                    onAddField(name)

                    scope.launch {
                        // Same hide-then-check order as the icon sheet, so the sheet is not pulled
                        // out of composition in the middle of its animation.
                        customFieldSheetState.hide()
                    }.invokeOnCompletion {
                        if (!customFieldSheetState.isVisible) {
                            showCustomFieldSheet = false
                            // The name is reset together with the flag so the next opening starts
                            // empty; an empty name instead shows the toast below and leaves the
                            // sheet open.
                            customFieldName = ""
                        }
                    }
                } else {
                    // 显示提示
                    Toast.makeText(
                        context,
                        R.string.edit_custom_field_name_empty_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }

    // 构建页面
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .navigationBarsPadding() // 适应底部导航栏
    ) {
        // 头部
        EditHeader(
            onSave = {
                if (uiState.title.isEmpty()) {
                    // 提示
                    Toast.makeText(
                        context,
                        R.string.edit_title_empty_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // 保存数据
                    onSave()
                }
            },
            onNavigateUp = onNavigateUp
        )

        // 页面间隔
        Spacer(modifier = Modifier.height(24.dp))

        // 条目内容滚动区域
        LazyColumn(
            contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // 图标选择
            item {
                // Tapping this row only opens the icon sheet; the displayed icon depends on both
                // the category and the icon name.
                EditIconItem(
                    entryType = uiState.category,
                    name = uiState.iconName,
                    onClick = { showIconSheet = true }
                )
            }

            // 标题输入
            item {
                // The title field carries the focus requester, so the LaunchedEffect(Unit) above
                // focuses it once each time the screen enters composition.
                EditTitle(
                    modifier = Modifier.focusRequester(focusRequester),
                    title = uiState.title,
                    onTitleChange = onTitleChange,
                )
            }

            // 分类选择器
            item {
                // A category change goes straight to the caller, and any resulting change to the
                // field list comes back through uiState.fields.
                EditCategorySelector(
                    type = uiState.category,
                    onTypeChange = onCategoryChange,
                )
            }

            // 字段列表
            items(uiState.fields) { field ->
                EditFieldItem(
                    field = field,
                    label = field.getLabel(context),
                    onValueChange = { value -> onFieldValueChange(field.key, value) },
                    onGeneratePassword = onGeneratePassword,
                    onRemove = { onRemoveField(field.key) },
                )
            }

            // 图片列表
            items(uiState.attachments) { image ->
                EditImageItem(
                    attachment = image,
                    onImageClick = { onImageClick(image.uri) },
                    onRemoveAttachment = onRemoveAttachment,
                )
            }

            // 添加字段
            item {
                // Opens the custom field sheet, keeping whatever name was left from a dismissed
                // attempt.
                EditAddFieldItem(
                    onAddField = {
                        showCustomFieldSheet = true
                    }
                )
            }

            // 添加图片
            item {
                EditAddImageItem(
                    onAddImage = {
                        if (billingStatus.isPro()) {
                            // Pro users get the multi-select picker limited to images; its
                            // callback above ignores an empty result, for example when the picker
                            // is closed without a choice.
                            imagePicker.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        } else {
                            // Users without pro only see this hint, and the picker never opens.
                            Toast.makeText(
                                context,
                                R.string.edit_image_attachment_pro_hint,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                )
            }
        }
    }
}
