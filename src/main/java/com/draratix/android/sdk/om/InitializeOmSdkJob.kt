package com.draratix.android.sdk.om

import kotlinx.coroutines.withContext

/**
 * An async job that handles fetching the Open Measurement JS library
 *
 * @param controller - A reference to the Open Measurement Controller
 *                     that has all the Android Components
 */
internal class InitializeOmSdkJob(private val controller: DefaultOpenMeasurementController) {
    /**
     * Stores null in omSdkJs when both cache and network fail, which later makes native sessions
     * refuse to start.
     */
    suspend fun run() {
        // Fetch the open measurement library
        controller.omSdkJs = withContext(controller.ioDispatcher) {
            // FetchOmJsLibraryJob switches to ioDispatcher itself for its file work; this outer
            // switch also keeps its cache check off the caller's thread.
            FetchOmJsLibraryJob(controller.context, controller, controller.omSdkUrl).run()
        }
    }
}
