/*
 * Creates an Open Measurement session for an ad rendered in a WebView, where the page's JavaScript
 * defines the creative type, the impression type and event ownership. startSession reads its
 * options from the JSON in sessionData and builds an HTML context and a configuration. It then
 * stores the resulting session, registers the view and calls a on the session.
 */
package com.draratix.android.sdk.om

import android.view.View
import android.webkit.WebView
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.getStringOrNull
import com.iab.omid.library.jungroup.a_2
import com.iab.omid.library.jungroup.adsession.AdSession
import com.iab.omid.library.jungroup.adsession.AdSessionConfiguration
import com.iab.omid.library.jungroup.adsession.AdSessionContext
import com.iab.omid.library.jungroup.adsession.AdSessionContextType
import com.iab.omid.library.jungroup.adsession.CreativeType
import com.iab.omid.library.jungroup.adsession.ImpressionType
import com.iab.omid.library.jungroup.adsession.Owner
import com.iab.omid.library.jungroup.adsession.Partner
import com.iab.omid.library.jungroup.adsession.l
import org.json.JSONObject

/**
 * Open Measurement tracker for a web based ad.
 *
 * @param omPartner the OM partnership to use for this session
 * @param sessionData sessionData: JSON dictionary describing the tracker to be created
 */
internal class OmWebAdTracker(
    private val omPartner: Partner,
    private val sessionData: String
) : OmAdSession {

    /**
     * Set by startSession and reset by clearSession; it stays null when creation fails.
     */
    private var adSession: AdSession? = null

    override fun getAdSession(): AdSession? {
        return adSession
    }

    override fun clearSession() {
        this.adSession = null
    }

    override fun startSession(adView: View) {
        // Parsing and getBoolean sit outside the try, so malformed JSON, or a missing or
        // non-boolean forVideo, throws JSONException to the caller.
        val sessionDataJson = JSONObject(sessionData)
        val isForVideo = sessionDataJson.getBoolean("forVideo")
        val customReferenceData = getStringOrNull("customData", sessionDataJson)
        var videoEvents = Owner.NONE

        // When forVideo is true, media event ownership goes to JavaScript; when it is false,
        // ownership is Owner.NONE.
        if (isForVideo) {
            videoEvents = Owner.JAVASCRIPT
        }

        // The view must be a WebView; any other View throws ClassCastException here, before any
        // session work.
        val webView = adView as WebView

        try {
            com.iab.omid.library.jungroup.d.d.a("Partner is null", omPartner)
            com.iab.omid.library.jungroup.d.d.a("WebView is null", webView)
            // A null customData skips the limit. Values of up to 256 characters pass, and 257 are
            // rejected, caught below and logged, with no session made.
            if (customReferenceData != null && customReferenceData.length > 256) {
                throw IllegalArgumentException("CustomReferenceData is greater than 256 characters")
            }
            val adSessionContext = AdSessionContext(
                omPartner,
                webView,
                null,
                null,
                customReferenceData,
                AdSessionContextType.HTML
            )
            val adSessionConfiguration = AdSessionConfiguration.a(
                CreativeType.DEFINED_BY_JAVASCRIPT,
                ImpressionType.DEFINED_BY_JAVASCRIPT,
                Owner.JAVASCRIPT,
                videoEvents
            )
            // The handler below catches only IllegalArgumentException, so this
            // IllegalStateException escapes startSession.
            if (!a_2.a.a) {
                throw IllegalStateException("Method called before OM SDK activation")
            }
            this.adSession = l(adSessionConfiguration, adSessionContext)
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e(
                "Error creating or configuring open measurement ad session: " +
                    e.localizedMessage
            )
        }

        // Runs even when session creation failed, so the view is always handed to registerAdView.
        registerAdView(adView)
        // With no session, for example after a caught argument failure, nothing further is called.
        getAdSession()?.let {
            it.a()
        }
    }
}
