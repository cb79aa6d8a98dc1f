package com.draratix.android.sdk.core

/**
 * State shared across the SDK. The library's caller sets the listeners.
 */
object SdkState {
    /**
     * Null drops ad audio events. Tests reset it after each run.
     */
    var audioAdListener: AudioAdListener? = null
}
