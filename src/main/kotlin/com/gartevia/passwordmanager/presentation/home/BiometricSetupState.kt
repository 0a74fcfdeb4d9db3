package com.gartevia.passwordmanager.presentation.home

import androidx.biometric.BiometricPrompt

/**
 * 生物识别快速解锁设置状态
 */
sealed class BiometricSetupState {
    /**
     * 初始状态
     */
    object Idle : BiometricSetupState()

    /**
     * 等待用户认证
     *
     * @param cryptoObject 用于生物识别認證的 CryptoObject
     */
    data class AwaitingAuthentication(
        val cryptoObject: BiometricPrompt.CryptoObject
    ) : BiometricSetupState()

    /**
     * 设置进行中
     */
    object InProgress : BiometricSetupState()

    /**
     * 设置成功
     */
    object Success : BiometricSetupState()

    /**
     * 设置失败
     *
     * @param type 错误类型
     */
    data class Error(val type: BiometricSetupErrorType) : BiometricSetupState()
}
