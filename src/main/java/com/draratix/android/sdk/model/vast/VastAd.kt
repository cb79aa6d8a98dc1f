package com.draratix.android.sdk.model.vast

/**
 * A VAST ad: its verifications and its timing.
 */
internal class VastAd(
    private val adVerifications: ArrayList<AdVerification>,
    val videoTiming: VideoTiming
) {
    /**
     * Returns the backing list, not a copy, so a caller's change alters the ad.
     */
    fun getAdVerifications(): ArrayList<AdVerification> = adVerifications
}

/**
 * The skip offset and the duration of the ad's video, in milliseconds; a skip offset of 0 means
 * none.
 */
internal data class VideoTiming(val skipOffset: Long, val duration: Long)
