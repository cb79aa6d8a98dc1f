package com.draratix.android.sdk.audio

/**
 * A stream's volume and its range.
 */
data class VolumeInfo(val current: Int, val max: Int, val min: Int = 0)
