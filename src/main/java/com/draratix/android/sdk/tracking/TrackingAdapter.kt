/*
 * Each event has an empty suspending default, so a tracker overrides only the events it reports,
 * and a caller can send any event to any tracker without checks.
 */
package com.draratix.android.sdk.tracking

/**
 * Receives playback events. Every event does nothing unless a tracker overrides it.
 */
internal interface TrackingAdapter {
    suspend fun onStart() {}

    suspend fun onFirstQuartile() {}

    suspend fun onMidpoint() {}

    suspend fun onThirdQuartile() {}

    suspend fun onSecond(seconds: Long) {}

    suspend fun onComplete() {}

    suspend fun onPause() {}

    suspend fun onResume() {}

    suspend fun onSkip() {}

    suspend fun onClick() {}

    suspend fun onClose() {}

    suspend fun onImpression() {}

    suspend fun onView() {}

    suspend fun onViewable() {}

    suspend fun onNonViewable() {}
}
