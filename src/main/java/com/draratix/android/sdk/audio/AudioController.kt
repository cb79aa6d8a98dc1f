package com.draratix.android.sdk.audio

/**
 * The device side of the audio bridge that JS drives through [NativeAudioListener].
 */
interface AudioController {
    /**
     * Turns volume-change reporting to JS on or off.
     */
    fun setObserving(observing: Boolean)

    fun getAudioCategory()

    fun getIsMuted()

    fun getVolume(): Double

    fun startAudioSession()
}
