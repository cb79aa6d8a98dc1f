package com.draratix.android.sdk.om

import android.view.View
import android.webkit.WebView
import android.widget.VideoView
import com.draratix.android.sdk.model.vast.VastAd
import com.draratix.android.sdk.tracking.TrackingAdapter
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose

/**
 * Measures an ad through Open Measurement: one session at a time, for a web or a native ad.
 */
internal interface OpenMeasurementController {
    fun addFriendlyObstructionWithPurpose(
        friendlyObstruction: View,
        purpose: FriendlyObstructionPurpose,
        reason: String?
    )

    fun removeAllFriendlyObstructions()

    /**
     * Main thread only. Called elsewhere, it throws IllegalStateException.
     */
    fun endSession()

    fun createTrackingAdapter(volume: Float): TrackingAdapter

    fun removeFriendlyObstruction(friendlyObstruction: View)

    /**
     * Ignored while a session runs. Custom data longer than 256 characters starts no session.
     */
    fun startSession(webView: WebView, sessionData: String)

    /**
     * False when the OM JS library could not be fetched.
     */
    fun startNativeSession(adView: VideoView, vastAd: VastAd, customData: String): Boolean
}
