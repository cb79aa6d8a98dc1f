/*
 * Reports the device's music-stream volume to the JS layer and to a shared VolumeChangeListener.
 * Construction passes this object to a NativeAudioListener registered with the JS engine, whose
 * calls land in setObserving and getVolume here. While observing, a Settings.System content
 * observer running on the main looper forwards each change as a VolumeInfo to sharedAM; that
 * observer and its AudioManager are built lazily.
 */
package com.draratix.android.sdk.audio

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.draratix.android.sdk.core.js.JsEngine

class AudioManagerWrapper(
    private val applicationContext: Context,
    private val sharedAM: VolumeChangeListener,
    jsEngine: JsEngine
): AudioController, VolumeChangeListener {

    /**
     * Constructing it resolves the AudioManager at once, since lastVolume reads it during
     * construction.
     */
    private val volumeObserver : VolumeContentObserver by lazy {
        VolumeContentObserver(applicationContext, Handler(Looper.getMainLooper()))
    }

    /**
     * true also covers descendant URIs; both branches use the one lazily built instance.
     */
    override fun setObserving(observing: Boolean) = if (observing) {
        applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
    } else {
        applicationContext.contentResolver.unregisterContentObserver(volumeObserver)
    }
    override fun getAudioCategory() {
        // Only makes sure the observer is created.
        volumeObserver
    }
    override fun getIsMuted() {
        // Only makes sure the observer is created.
        volumeObserver
    }
    override fun getVolume(): Double {
        // Double division of stream volume by its maximum: volume 7 of max 15 gives 7/15 ≈ 0.467.
        return volumeObserver.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble() / volumeObserver.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }
    override fun startAudioSession() = Unit

    override fun onVolumeChange(volume: VolumeInfo) = sharedAM.onVolumeChange(volume)

    init {
        // The listener is not kept here; it holds this wrapper only through a WeakReference.
        NativeAudioListener(jsEngine, this)
    }

    private inner class VolumeContentObserver(
        private val context: Context,
        handler: Handler
    ) : ContentObserver(handler) {
        val audioManager by lazy { ContextCompat.getSystemService(context, AudioManager::class.java)!! }
        /**
         * Max is captured once here; each report copies this value and replaces only current.
         */
        private val lastVolume = VolumeInfo(audioManager.volume, audioManager.maxVolume)

        private val AudioManager.volume: Int
            get() = getStreamVolume(AudioManager.STREAM_MUSIC)

        private val AudioManager.maxVolume: Int
            get() = getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            sharedAM.onVolumeChange(
                lastVolume.copy(current = audioManager.volume)
            )

        }
    }
}
