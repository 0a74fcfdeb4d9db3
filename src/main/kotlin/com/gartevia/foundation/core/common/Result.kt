/*
 * Carries either the data of a finished request or the exception that ended it; succeeded also
 * demands non-null data, so Success(null) counts as not succeeded.
 */
package com.gartevia.foundation.core.common

/**
 * Outcome of a one-shot request: its data, or the exception that made it fail.
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}

/**
 * True for a [Result.Success] holding non-null data.
 */
val Result<*>.succeeded: Boolean
    get() = this is Result.Success && data != null

/**
 * The data of a [Result.Success], else null.
 */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data
