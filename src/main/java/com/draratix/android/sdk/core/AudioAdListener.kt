package com.draratix.android.sdk.core

/**
 * Told when an ad starts and stops playing audio.
 */
interface AudioAdListener {
    /**
     * Reached through SdkState.audioAdListener. Events are dropped while that is null.
     */
    fun onAdAudioStart()

    fun onAdAudioEnd()
}
