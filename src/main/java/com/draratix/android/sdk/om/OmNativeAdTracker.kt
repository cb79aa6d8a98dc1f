/*
 * Runs an Open Measurement session for a natively rendered VAST video ad. startSession builds a
 * context from the ad's verification scripts, creates the session, registers the view, and then
 * sends ad-loaded and impression events. The session and the ad and media event objects made from
 * it are kept in fields. createTrackingAdapter wraps the media events in an OmMediaEventTracker,
 * so it must be called after startSession has succeeded to get that tracker. Failures along the
 * way are mostly logged rather than thrown, which leaves the nullable fields unset.
 */
package com.draratix.android.sdk.om

import android.text.TextUtils
import android.view.View
import com.draratix.android.sdk.assert_.ThreadAssert
import com.draratix.android.sdk.model.vast.AdVerification
import com.draratix.android.sdk.model.vast.VastAd
import com.draratix.android.sdk.tracking.TrackingAdapter
import com.draratix.android.sdk.utility.DraraTixLog
import com.iab.omid.library.jungroup.a_2
import com.iab.omid.library.jungroup.adsession.AdEvents
import com.iab.omid.library.jungroup.adsession.AdSession
import com.iab.omid.library.jungroup.adsession.AdSessionConfiguration
import com.iab.omid.library.jungroup.adsession.AdSessionContext
import com.iab.omid.library.jungroup.adsession.AdSessionContextType
import com.iab.omid.library.jungroup.adsession.CreativeType
import com.iab.omid.library.jungroup.adsession.ImpressionType
import com.iab.omid.library.jungroup.adsession.Owner
import com.iab.omid.library.jungroup.adsession.Partner
import com.iab.omid.library.jungroup.adsession.VerificationScriptResource
import com.iab.omid.library.jungroup.adsession.l
import com.iab.omid.library.jungroup.adsession.media.MediaEvents
import com.iab.omid.library.jungroup.adsession.media.VastProperties
import java.net.URL

/**
 * Use when providing Open Measurement data in a Native VAST Video Player
 */
internal class OmNativeAdTracker(
    private val omPartner: Partner,
    private val omJSContent: String,
    private val vastAd: VastAd,
    private val customReferenceData: String,
    private val assert: ThreadAssert
) : OmAdSession {
    /**
     * Set in startSession and reset by clearSession. It is not assigned when building the context
     * or the session fails in that call.
     */
    private var adSession: AdSession? = null
    private var adEvents: AdEvents? = null
    /**
     * Read by createTrackingAdapter. clearSession leaves this field and adEvents untouched.
     */
    private var mediaEvents: MediaEvents? = null

    override fun getAdSession(): AdSession? {
        return adSession
    }

    override fun createTrackingAdapter(volume: Float): TrackingAdapter {
        // When startSession has not produced media events, the adapter comes from
        // OmAdSession.createNoOpTracking instead.
        return mediaEvents?.let {
            OmMediaEventTracker(it, volume)
        } ?: OmAdSession.createNoOpTracking(this, volume)
    }

    override fun clearSession() {
        this.adSession = null
    }

    override fun startSession(adView: View) {
        val adVerifications = vastAd.getAdVerifications()

        try {
            // An IllegalArgumentException raised while building the context is caught below and
            // logged, and no session is created. One example is custom reference data of 257
            // characters.
            val adSessionContext = createAdSessionContext(adVerifications)

            if (adSessionContext == null) {
                DraraTixLog.e("OM AdSessionContext is null.")
            } else {
                val adSessionConfiguration = AdSessionConfiguration.a(
                    CreativeType.VIDEO,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.NATIVE,
                    Owner.NATIVE
                )
                // The handler below catches only IllegalArgumentException, so this
                // IllegalStateException leaves startSession before the view is registered.
                if (!a_2.a.a) {
                    throw IllegalStateException("Method called before OM SDK activation")
                }
                this.adSession = l(adSessionConfiguration, adSessionContext)
            }
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error creating or configuring open measurement ad session: ${e.localizedMessage}")
        }

        // Reached whether or not a session was made in this call.
        registerAdView(adView)
        adSession?.let { adSession ->
            try {
                // Both event objects come from the same session. If the first call throws,
                // mediaEvents is not assigned in this call, and createTrackingAdapter falls back.
                adEvents = AdEvents.a(adSession)
                mediaEvents = MediaEvents.a(adSession)
            } catch (e: IllegalArgumentException) {
                DraraTixLog.e("Error creating ad or video events with error msg - ${e.localizedMessage}")
            } catch (e: IllegalStateException) {
                DraraTixLog.e("Error creating ad or video events with error msg - ${e.localizedMessage}")
            }
        }
        // Runs after the event objects exist and before any event is sent; with no session nothing
        // is called.
        getAdSession()?.a()

        // send ad loaded event
        try {
            // This handler catches every exception and logs it, so the impression below is still
            // attempted even when the load event fails.
            adEvents?.a(
                with(vastAd.videoTiming) {
                    // Skippable only when an offset is set and falls before the end. With
                    // skipOffset 5500 and duration 30000, this reports a skip offset of 5.5
                    // seconds.
                    if ((skipOffset != 0L) && (skipOffset < duration)) {
                        // the skip offset in seconds
                        VastProperties(true, skipOffset / 1000f)
                    } else {
                        // A zero offset means not skippable. An offset of 30000 with a duration of
                        // 30000 also lands here, because it is not before the end.
                        VastProperties(false, null)
                    }
                }
            )
        } catch (e: Exception) {
            DraraTixLog.e("Error signaling ad load event with error msg - ${e.localizedMessage}")
        }

        // send impression event
        try {
            // The impression is sent after the load event; with no adEvents, both sends are
            // skipped without a log.
            adEvents?.a()
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error signaling impression with error msg - ${e.localizedMessage}")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error signaling impression with error msg - ${e.localizedMessage}")
        }
    }

    fun createAdSessionContext(
        adVerifications: ArrayList<AdVerification>
    ): AdSessionContext? {
        // Empty script content returns null, which startSession logs as a null context before
        // skipping session creation.
        return if (omJSContent.isNotEmpty()) {
            // Add Verification JS Resources
            val verificationScriptResources = mutableListOf<VerificationScriptResource>()
            for (vastAdVerification in adVerifications) {
                // Each JS resource of each verification becomes one resource. A failure on one is
                // logged and skipped, so the rest are still added. For example, a verification
                // with an empty vendor and non-null parameters loses all its resources, while a
                // malformed URL loses only its own resource.
                for (jsResource in vastAdVerification.javaScriptResources) {
                    try {
                        // When verificationParameters is null, the resource is built with no
                        // vendor and no parameters. When it is present, vendor and parameters must
                        // both be non-empty, or IllegalArgumentException is thrown.
                        val verificationScriptResource = vastAdVerification.verificationParameters?.let {
                            val vendorKey = vastAdVerification.vendor
                            // A bad URL string throws MalformedURLException, and the catch-all
                            // below absorbs it as well.
                            val url = URL(jsResource.url)
                            if (TextUtils.isEmpty(vendorKey)) {
                                throw IllegalArgumentException("VendorKey is null or empty")
                            }
                            if (TextUtils.isEmpty(it)) {
                                throw IllegalArgumentException("VerificationParameters is null or empty")
                            }
                            VerificationScriptResource(vendorKey, url, it)
                        } ?: VerificationScriptResource(null, URL(jsResource.url), null)
                        verificationScriptResources.add(verificationScriptResource)
                    } catch (e: Exception) {
                        DraraTixLog.e("Error converting vast AdVerification to OM VerificationScriptResource - ${e.localizedMessage}")
                    }
                }
            }

            com.iab.omid.library.jungroup.d.d.a("Partner is null", omPartner)
            com.iab.omid.library.jungroup.d.d.a("OM SDK JS script content is null", omJSContent)
            // Exactly 256 characters is accepted; 257 throws, and startSession catches and logs
            // it.
            if (customReferenceData.length > 256) {
                throw IllegalArgumentException("CustomReferenceData is greater than 256 characters")
            }
            // The context carries no WebView. The verification list is empty when every resource
            // was skipped.
            AdSessionContext(
                omPartner,
                null,
                omJSContent,
                verificationScriptResources,
                customReferenceData,
                AdSessionContextType.NATIVE
            )
        } else {
            null
        }
    }
}
