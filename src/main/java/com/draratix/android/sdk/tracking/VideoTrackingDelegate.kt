/*
 * Forwards video ad playback events to every registered TrackingAdapter, and lets one-shot events
 * such as impression, view, start, quartiles, complete, close and skip reach the adapters at most
 * once per delegate. Every event method and addTracker run under one Mutex, so the sent flags and
 * the tracker list are changed by one coroutine at a time. onProgress turns playback position into
 * start, quartile and per-second callbacks.
 */
package com.draratix.android.sdk.tracking

import java.util.Collections
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class VideoTrackingDelegate : TrackingDelegate {

    private val mutex = Mutex()

    private val trackers = Collections.synchronizedList(mutableListOf<TrackingAdapter>())
    /**
     * Whole seconds already passed to onSecond; a second seen again after seeking back is not
     * reported twice.
     */
    private val trackedSeconds = Collections.synchronizedSet(mutableSetOf<Long>())
    private var startedSent = false
    private var firstQuartileSent = false
    private var midpointSent = false
    private var thirdQuartileSent = false
    private var impressionSent = false
    private var completeSent = false
    // Shared by viewable and non-viewable: only the first of the two is reported
    private var viewabilityReported = false
    private var viewSent = false
    private var closeSent = false
    private var skipSent = false
    override suspend fun onViewable() = mutex.withLock {
        if (viewabilityReported) {
            return@withLock
        }
        viewabilityReported = true
        trackers.forEach { it.onViewable() }
    }

    /**
     * Pause and resume have no sent flag, so every call reaches the adapters.
     */
    override suspend fun onResume() = mutex.withLock {
        trackers.forEach { it.onResume() }
    }

    override suspend fun onView() = mutex.withLock {
        if (viewSent) {
            return@withLock
        }
        viewSent = true
        trackers.forEach { it.onView() }
    }

    override suspend fun onImpression() = mutex.withLock {
        if (impressionSent) {
            return@withLock
        }
        impressionSent = true
        trackers.forEach { it.onImpression() }
    }

    override suspend fun onProgress(duration: Long, position: Long) = mutex.withLock {
        // A zero or negative duration would make the percentage meaningless, so such a call sends
        // nothing, not even start.
        if (duration <= 0) {
            return@withLock
        }
        // Integer division truncates, so position 2999 ms gives second 2.
        val seconds = position / 1000
        val percentage = position / duration.toFloat()
        // The first call with a positive duration sends start, even at position 0.
        if (!startedSent){
            startedSent = true
            trackers.forEach { it.onStart() }
        }
        // Thresholds are strict: with duration 10000, position 2500 gives 0.25 and does not fire,
        // while 2501 does; a jump to 8000 fires all three quartiles in order in one call.
        if (!firstQuartileSent && percentage > 0.25f) {
            firstQuartileSent = true
            trackers.forEach { it.onFirstQuartile() }
        }
        if (!midpointSent && percentage > 0.50f) {
            midpointSent = true
            trackers.forEach { it.onMidpoint() }
        }
        if (!thirdQuartileSent && percentage > 0.75f) {
            thirdQuartileSent = true
            trackers.forEach { it.onThirdQuartile() }
        }
        // Quartile checks run before this return, so a repeated second can still advance
        // quartiles.
        if (trackedSeconds.contains(seconds)) {
            return@withLock
        }
        trackedSeconds.add(seconds)
        trackers.forEach {
            it.onSecond(seconds)
        }
    }

    override suspend fun onClick() = mutex.withLock {
        trackers.forEach { it.onClick() }
    }

    override suspend fun onComplete() = mutex.withLock {
        if (completeSent){
            return@withLock
        }
        completeSent = true
        trackers.forEach { it.onComplete() }
    }

    override suspend fun onNonViewable() = mutex.withLock {
        if (viewabilityReported) {
            return@withLock
        }
        viewabilityReported = true
        trackers.forEach { it.onNonViewable() }
    }

    override suspend fun onPause() = mutex.withLock {
        trackers.forEach { it.onPause() }
    }

    override suspend fun onClose() = mutex.withLock {
        if (closeSent){
            return@withLock
        }
        closeSent = true
        trackers.forEach { it.onClose() }
    }

    override suspend fun onSkip() = mutex.withLock {
        if (skipSent) {
            return@withLock
        }
        skipSent = true
        trackers.forEach { it.onSkip() }
    }

    /**
     * Taking the lock keeps the list from changing during a callback loop; a tracker added late
     * misses events already sent.
     */
    override suspend fun addTracker(tracker: TrackingAdapter) {
        mutex.withLock {
            trackers.add(tracker)
        }
    }
}
