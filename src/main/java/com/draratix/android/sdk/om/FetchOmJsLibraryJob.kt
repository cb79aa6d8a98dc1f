package com.draratix.android.sdk.om

import android.content.Context
import com.draratix.android.sdk.network.NetworkRequest
import com.draratix.android.sdk.network.NetworkResult
import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.withContext

/**
 * A job to handle fetching the JS library for Open Measurement.
 * Will attempt to fetch from disk cache before downloading.
 *
 * @param context - The android context
 * @param controller - A reference to the open measurement controller
 * @param url - The url to download the open measurement js blob from
 */
internal class FetchOmJsLibraryJob(private val context: Context, private val controller: DefaultOpenMeasurementController, private val url: String) {
    suspend fun run(): String? {
        // The cache file is keyed only by the last path segment, so two URLs ending in the same
        // name share one cached copy.
        val fileName = url.substringAfterLast("/")
        withContext(controller.ioDispatcher) {
            OpenFileJob(context, fileName).run()
        }.also {
            //return the content inside the js OMID file
            if (it.exists()) return it.readText()
        }

        // Reached only when no cached file exists; a cache hit returns before any network call.
        controller.networkController.getRequest(url, NetworkRequest()).also {
            if (it !is NetworkResult.NetworkSuccess) {
                DraraTixLog.e("Error with network call to fetch OM SDK js library. $url")
                return null
            }

            // A failed disk write still returns the downloaded body, so the script is usable this
            // run and is fetched again next time.
            return try {
                withContext(controller.ioDispatcher) {
                    PutFileToDiskJob(context, fileName, it.body).run()
                }
                it.body
            } catch (e: Exception) {
                DraraTixLog.e("Unable to store Open Measurement JS")
                it.body
            }
        }
    }
}
