package com.draratix.android.sdk.tracking

/**
 * Takes a player's events and hands them to the trackers added to it.
 */
internal interface TrackingDelegate {
    /**
     * Both are milliseconds, as the tests pass them.
     */
    suspend fun onProgress(duration: Long, position: Long)

    suspend fun onPause()

    suspend fun onResume()

    suspend fun onSkip()

    suspend fun onClick()

    /**
     * A second call adds no further report in the OM test.
     */
    suspend fun onComplete()

    suspend fun onClose()

    suspend fun onImpression()

    suspend fun onView()

    suspend fun onViewable()

    suspend fun onNonViewable()

    suspend fun addTracker(tracker: TrackingAdapter)
}
