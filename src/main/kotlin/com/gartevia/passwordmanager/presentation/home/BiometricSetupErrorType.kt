package com.gartevia.passwordmanager.presentation.home

/**
 * 生物识别快速解锁设置错误类型
 */
enum class BiometricSetupErrorType {
    /** 设备不支持生物识别 */
    DEVICE_NOT_SUPPORTED,

    /** Cipher准备失败 */
    CIPHER_PREPARATION_FAILED,

    /** 加密失败 */
    ENCRYPTION_FAILED,

    /** 认证失败 */
    AUTHENTICATION_FAILED
}
