package com.gartevia.passwordmanager.ext

/**
 * 将文件大小 (Size in Bytes) 格式化为易读的大小字符串。
 *
 * 例如:
 * 1024 -> "1.00 KB"
 * 1048576 -> "1.00 MB"
 *
 * @return 格式化后的文件大小字符串 (e.g., "555.22 KB")
 */
fun Long.formatFileSize(): String {
    val kb = this / 1024.0
    val mb = kb / 1024.0

    // Sizes scale by 1024, so 1536 gives "1.50 KB"; negative values fall through to bytes.
    return when {
        mb >= 1 -> "%.2f MB".format(mb)
        kb >= 1 -> "%.2f KB".format(kb)
        else -> "$this bytes" // 如果小于 1KB，直接显示字节
    }
}
