package com.draratix.android.sdk.om

import android.view.View
import com.draratix.android.sdk.tracking.TrackingAdapter
import com.draratix.android.sdk.utility.DraraTixLog
import com.iab.omid.library.jungroup.adsession.AdSession
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose
import org.json.JSONException

/**
 * Handles communication with the Open Measurement library.
 */
internal interface OmAdSession {
    /**
     * Retrieve ad session.
     */
    fun getAdSession(): AdSession?

    /**
     * Remove reference to ad session.
     */
    fun clearSession()

    /**
     * Creates a tracking adapter for use with this ad session
     */
    fun createTrackingAdapter(volume: Float): TrackingAdapter = createNoOpTracking(this, volume)

    /**
     * Starts an OM ad session
     */
    @Throws(JSONException::class)
    fun startSession(view: View)

    /**
     * Registers the given view as the ad view of the session.
     */
    fun registerAdView(view: View) = registerAdView(this, view)

    /**
     * Registers a friendly obstruction with the session
     */
    fun addFriendlyObstruction(friendlyObstruction: View, purpose: FriendlyObstructionPurpose) =
        addFriendlyObstructionSafely(this, friendlyObstruction, purpose)

    /**
     * Removes a friendly obstruction view from the session
     */
    fun removeFriendlyObstruction(friendlyObstruction: View) =
        removeFriendlyObstructionByView(this, friendlyObstruction)

    /**
     * Removes all registered friendly obstructions from the session
     */
    fun removeAllFriendlyObstructions() = clearFriendlyObstructions(this)

    /**
     * End the OM ad session
     */
    fun endSession() = finishSession(this)

    /**
     * A no-op tracker used when there is no tracking for the session.
     */
    private class NoOpOmAdSessionTracking : TrackingAdapter

    companion object {
        fun finishSession(omAdSession: OmAdSession) {
            // finish is called before clearSession so the library session ends while its reference
            // is still reachable.
            omAdSession.getAdSession()?.run { this.finish() }
            omAdSession.clearSession()
        }

        /**
         * Ignores both arguments and always returns a fresh no-op adapter.
         */
        fun createNoOpTracking(omAdSession: OmAdSession, volume: Float): TrackingAdapter {
            return NoOpOmAdSessionTracking()
        }

        fun addFriendlyObstructionSafely(
            omAdSession: OmAdSession,
            friendlyObstruction: View,
            purpose: FriendlyObstructionPurpose
        ) {
            // Only IllegalArgumentException is caught and logged; any other exception from the
            // library reaches the caller.
            try {
                omAdSession.getAdSession()?.run {
                    a(
                        friendlyObstruction,
                        purpose
                    )
                }
            } catch (e: IllegalArgumentException) {
                DraraTixLog.e("Error registering obstruction with error msg - ${e.localizedMessage}")
            }
        }

        fun removeFriendlyObstructionByView(
            omAdSession: OmAdSession,
            friendlyObstruction: View
        ) {
            try {
                omAdSession.getAdSession()?.run {
                    removeFriendlyObstruction(
                        friendlyObstruction
                    )
                }
            } catch (e: IllegalArgumentException) {
                DraraTixLog.e("Error removing registered obstruction with error msg - ${e.localizedMessage}")
            }
        }

        fun clearFriendlyObstructions(omAdSession: OmAdSession) {
            // Unlike the add and remove helpers, nothing here catches exceptions from the library.
            omAdSession.getAdSession()?.run { removeAllFriendlyObstructions() }
        }

        fun registerAdView(omAdSession: OmAdSession, adView: View) {
            // Does nothing when getAdSession returns null, so calling it before a session starts
            // or after clearSession is harmless.
            omAdSession.getAdSession()?.run { registerAdView(adView) }
        }
    }
}
