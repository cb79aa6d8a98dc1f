package com.draratix.android.sdk.network

/**
 * How a request is made.
 */
internal class NetworkRequest(val timeoutMillis: Int = 10_000)
