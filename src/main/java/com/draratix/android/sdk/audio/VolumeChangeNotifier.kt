/*
 * Sends each volume change to the JS status manager as current / (max - min); for example current
 * 5, max 15 and min 0 send 0.33333334.
 */
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.js.JsEngine

class VolumeChangeNotifier(private val jsEngine: JsEngine) : VolumeChangeListener {
    override fun onVolumeChange(volume: VolumeInfo) {
        var level = 0F
        try {
            level = volume.current.toFloat() / (volume.max - volume.min)
        } catch (ex : ArithmeticException) {
            // level stays 0
        }
        jsEngine.runScript("HYPRAudioStatusManager.onVolumeChange($level);")
    }
}
