package com.draratix.android.sdk.om

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.VideoView
import com.draratix.android.sdk.assert_.ThreadAssert
import com.draratix.android.sdk.model.vast.VastAd
import com.draratix.android.sdk.network.NetworkController
import com.draratix.android.sdk.tracking.TrackingAdapter
import com.draratix.android.sdk.utility.DraraTixLog
import com.iab.omid.library.jungroup.a_2
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.jungroup.adsession.Partner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * A controller for Open Measurement.
 *
 * @property networkController - A network controller to fetch resources from the internet.
 * @property context - The android context
 * @property omSdkUrl - The URL to the OMID Library that this SDK will use
 * @property omPartner - The [Partner] object that is required for an ad session
 * @property assert - An assert class that helps to verify threads
 * @property coroutineScope - A coroutine scope for all the initialization coroutines done with
 * the Open Measurement Controller.
 * @property ioDispatcher - The dispatcher to run jobs on
 */
internal class DefaultOpenMeasurementController(
    private val omPartner: Partner,
    val networkController: NetworkController,
    private val assert: ThreadAssert,
    val omSdkUrl: String,
    val context: Context,
    private val coroutineScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher
) : OpenMeasurementController, CoroutineScope by coroutineScope {

    /**
     * At most one session at a time: the start methods leave an existing one in place and
     * endSession clears it.
     */
    private var adSession: OmAdSession? = null
    /**
     * Written by InitializeOmSdkJob from an IO coroutine and read on the main thread in
     * startNativeSession; null or empty until that job finishes.
     */
    var omSdkJs: String? = null

    init {
        // The library is activated and its JS fetched once, when the controller is created.
        launch {
            a_2.activate(context)
            InitializeOmSdkJob(this@DefaultOpenMeasurementController).run()
        }
    }

    override fun addFriendlyObstructionWithPurpose(
        friendlyObstruction: View,
        purpose: FriendlyObstructionPurpose,
        reason: String?
    ) {
        assert.runningOnMainThread()
        try {
            // With no active session this is silently ignored; the library rejects bad views with
            // IllegalArgumentException, which is only logged.
            adSession?.addFriendlyObstruction(
                friendlyObstruction,
                purpose
            )
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error registering obstruction with error msg - ${e.localizedMessage}")
        }
    }

    override fun removeAllFriendlyObstructions() {
        assert.runningOnMainThread()
        try {
            adSession?.removeAllFriendlyObstructions()
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error removing all friendly obstruction with error msg - ${e.localizedMessage}")
        }
    }

    override fun endSession() {
        assert.runningOnMainThread()
        adSession?.endSession()
        // Cleared after ending so a later startSession or startNativeSession can create a new
        // session.
        adSession = null
    }

    override fun createTrackingAdapter(volume: Float): TrackingAdapter {
        // Callers always get an adapter; with no session it is a no-op rather than null.
        return adSession?.createTrackingAdapter(volume) ?: NoOpTracking()
    }

    override fun removeFriendlyObstruction(friendlyObstruction: View) {
        assert.runningOnMainThread()
        try {
            adSession?.removeFriendlyObstruction(friendlyObstruction)
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error removing registered obstruction with error msg - ${e.localizedMessage}")
        }
    }

    override fun startSession(webView: WebView, sessionData: String) {
        assert.runningOnMainThread()

        // Allow the first session to take precedence.
        if (adSession != null) {
            DraraTixLog.d("Existing Ad Session already exists.")
            return
        }

        try {
            // If startSession throws, adSession stays assigned, so later start calls see an
            // existing session and return early.
            adSession = OmWebAdTracker(omPartner, sessionData)
            adSession?.startSession(webView)
        } catch (e: JSONException) {
            DraraTixLog.d("Error starting js om ad session - ${e.localizedMessage}")
        }
    }

    override fun startNativeSession(adView: VideoView, vastAd: VastAd, customData: String): Boolean {
        assert.runningOnMainThread()

        // Allow the first session to take precedence.
        if (adSession != null) {
            DraraTixLog.d("Existing Ad Session already exists.")
            return false
        }

        // Native sessions need the script in memory; returning false lets the caller go on without
        // measurement until initialization has stored it.
        if (omSdkJs.isNullOrEmpty()) {
            DraraTixLog.d("OM JS does not exist or is empty")
            return false
        }

        try {
            // The earlier isNullOrEmpty check makes this non-null assertion hold, since this runs
            // on the main thread.
            adSession = OmNativeAdTracker(omPartner, omSdkJs!!, vastAd, customData, assert)
            adSession?.startSession(adView)
        } catch (e: JSONException) {
            DraraTixLog.d("Error starting native om ad session - ${e.localizedMessage}")
            // As with web sessions, adSession may already be set here, so later start attempts
            // return false until endSession runs.
            return false
        }

        return true
    }

    /**
     * A no-op tracker used when there is no ad session.
     */
    private class NoOpTracking : TrackingAdapter
}
