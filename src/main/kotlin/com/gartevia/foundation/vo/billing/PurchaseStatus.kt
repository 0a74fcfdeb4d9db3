/*
 * Purchase-flow states: idle, pending, or one of three outcomes.
 */
package com.gartevia.foundation.vo.billing

/**
 * State of the latest purchase flow.
 */
enum class PurchaseStatus {
    IDLE,
    PENDING,
    SUCCESS,
    CANCELED,
    FAILED,
}
