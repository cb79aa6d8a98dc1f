package com.draratix.android.sdk.audio

/**
 * What JS calls on "HYPRAudioEventPublisherNative" when an ad's audio starts or ends.
 */
interface AudioEventListener {
    /**
     * JS calls these with no arguments, one for each audio edge.
     */
    fun onAudioStart()

    fun onAudioEnd()
}
