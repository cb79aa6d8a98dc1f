package com.draratix.android.sdk.network

/**
 * The outcome of a request.
 */
internal sealed class NetworkResult {
    class NetworkSuccess(val body: String) : NetworkResult()

    /**
     * [code] is the HTTP status, or null when no answer came.
     */
    class NetworkFailure(val code: Int?) : NetworkResult()
}
