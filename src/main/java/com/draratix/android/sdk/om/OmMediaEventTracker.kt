/*
 * Turns player lifecycle callbacks into calls on one MediaEvents instance, logging each callback
 * at debug level before making the call. Start and click call mediaEvents directly. The quartile,
 * complete, pause, resume and skip callbacks each pass mediaEvents.a_4 to d.d.a and then hand a
 * fixed event name to mediaEvents.a_4.e_3.a. The caught exception types are logged as errors and
 * are not rethrown, so those failures do not reach the caller.
 */
package com.draratix.android.sdk.om

import com.draratix.android.sdk.tracking.TrackingAdapter
import com.draratix.android.sdk.utility.DraraTixLog
import com.iab.omid.library.jungroup.adsession.media.MediaEvents

/**
 * The volume is fixed when the tracker is built, and createTrackingAdapter supplies it. onStart
 * reports that same value on every call.
 */
internal class OmMediaEventTracker(
    private val mediaEvents: MediaEvents,
    private val volume: Float
) : TrackingAdapter {

    override suspend fun onStart() {
        DraraTixLog.d("onStart")
        try {
            // This call catches both IllegalArgumentException and IllegalStateException. The event
            // callbacks below catch only IllegalStateException, and any other exception propagates
            // to the caller.
            mediaEvents.a(volume)
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error notifying video start with error msg - ${e.localizedMessage}")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video start with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onFirstQuartile() {
        DraraTixLog.d("onFirstQuartile")
        try {
            // Each event method runs these two steps in this order. If the d.d.a call throws
            // IllegalStateException, the event name on the next line is not sent.
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            mediaEvents.a_4.e_3.a("firstQuartile")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video firstQuartile with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onMidpoint() {
        DraraTixLog.d("onMidPoint")
        try {
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            mediaEvents.a_4.e_3.a("midpoint")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video midpoint with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onThirdQuartile() {
        DraraTixLog.d("onThirdQuartile")
        try {
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            mediaEvents.a_4.e_3.a("thirdQuartile")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video thirdQuartile with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onComplete() {
        DraraTixLog.d("onComplete")
        try {
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            mediaEvents.a_4.e_3.a("complete")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video complete with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onPause() {
        DraraTixLog.d("onPause")
        try {
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            mediaEvents.a_4.e_3.a("pause")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video pause with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onResume() {
        DraraTixLog.d("onResume")
        try {
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            mediaEvents.a_4.e_3.a("resume")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video resume with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onSkip() {
        DraraTixLog.d("onSkip")
        try {
            com.iab.omid.library.jungroup.d.d.a(mediaEvents.a_4)
            // The name sent for a skip is "skipped", not the callback's own name.
            mediaEvents.a_4.e_3.a("skipped")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video skipped with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onClick() {
        DraraTixLog.d("onClick")
        try {
            // A click uses the no-argument call on mediaEvents rather than a named event, and its
            // log message calls the event adUserInteraction.
            mediaEvents.a()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video adUserInteraction with error msg - ${e.localizedMessage}")
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error notifying video adUserInteraction with error msg - ${e.localizedMessage}")
        }
    }
}
