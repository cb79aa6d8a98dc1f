/*
 * Exposes audio calls to the JS engine as a global and forwards them to an AudioController held
 * weakly; once that controller is collected, calls do nothing and return defaults.
 */
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.js.JsEngine
import java.lang.ref.WeakReference

class NativeAudioListener(jsEngine: JsEngine, audioManager: AudioController) : NativeAudioCallbacks {

    private val audioManagerRef: WeakReference<AudioController>

    init {
        jsEngine.setGlobal("HYPRNativeAudioListener", this)
        audioManagerRef = WeakReference(audioManager)
    }

    override fun startAudioSession(): String? {
        audioManagerRef.get()?.startAudioSession()
        return null
    }

    override fun setActive(active: Boolean, duration: Long) {
        audioManagerRef.get()?.setObserving(active)
    }

    override fun getVolume(): Double = audioManagerRef.get()?.getVolume() ?: 0.0

    override fun getIsMuted(): Boolean {
        audioManagerRef.get()?.getIsMuted()
        return false
    }

    /**
     * The controller's answer is not returned: any non-null result maps to "STREAM_MUSIC", and a
     * collected controller or a null result maps to "Unknown".
     */
    override fun getAudioCategory(): String = audioManagerRef.get()?.getAudioCategory()?.let { "STREAM_MUSIC" } ?: "Unknown"
}
