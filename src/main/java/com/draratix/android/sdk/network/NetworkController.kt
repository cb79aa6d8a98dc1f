/*
 * Runs a GET on the IO dispatcher and folds the answer into a NetworkResult: the body of a 2xx
 * answer becomes NetworkSuccess, and other statuses and I/O errors become NetworkFailure.
 */
package com.draratix.android.sdk.network

import com.draratix.android.sdk.extensions.readText
import com.draratix.android.sdk.utility.DraraTixLog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes HTTP requests off the main thread.
 */
internal class NetworkController {
    suspend fun getRequest(url: String, request: NetworkRequest): NetworkResult = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = request.timeoutMillis
                connection.readTimeout = request.timeoutMillis
                // Reading responseCode sends the request, so both timeouts must already be set;
                // 204 counts as success, 404 as failure.
                if (connection.responseCode in 200..299) {
                    NetworkResult.NetworkSuccess(connection.inputStream.readText())
                } else {
                    NetworkResult.NetworkFailure
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            DraraTixLog.e("GET $url failed", e)
            NetworkResult.NetworkFailure
        }
    }
}
