package com.draratix.android.sdk.audio

/**
 * Told of each volume report.
 */
interface VolumeChangeListener {
    /**
     * Gets the raw level and range, not a fraction.
     */
    fun onVolumeChange(volume: VolumeInfo)
}
