package com.draratix.android.sdk.utility

/**
 * The outcome of a parse: its data, or a failure.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    /**
     * One shared instance, so a failure compares equal to Failure.
     */
    object Failure : Result<Nothing>()
}
