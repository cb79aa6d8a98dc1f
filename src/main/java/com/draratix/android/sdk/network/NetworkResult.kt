package com.draratix.android.sdk.network

/**
 * The outcome of a request.
 */
internal sealed class NetworkResult {
    /**
     * Only a 2xx response gives this, with the body read whole.
     */
    class NetworkSuccess(val body: String) : NetworkResult()

    object NetworkFailure : NetworkResult()
}
