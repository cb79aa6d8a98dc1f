/*
 * The Kotlin side of the audio bridge that JS calls; its getters return their values to JS.
 */
package com.draratix.android.sdk.audio

/**
 * What JS calls on "HYPRNativeAudioListener".
 */
interface NativeAudioCallbacks {
    fun startAudioSession(): String?

    fun setActive(active: Boolean, duration: Long)

    fun getVolume(): Double

    fun getIsMuted(): Boolean

    fun getAudioCategory(): String
}
