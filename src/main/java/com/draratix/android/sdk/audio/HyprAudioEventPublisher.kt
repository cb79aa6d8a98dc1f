/*
 * Registers itself as a JS global and relays audio start and end callbacks to the listener
 * SdkState holds when each coroutine runs, launched in the injected scope.
 */
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.SdkState
import com.draratix.android.sdk.core.js.JsEngine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HyprAudioEventPublisher(
    jsEngine: JsEngine,
    private val scope: CoroutineScope
) : AudioEventListener, CoroutineScope {

    /**
     * Launches therefore follow the injected scope's dispatcher and cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    init {
        jsEngine.setGlobal("HYPRAudioEventPublisherNative", this)
    }

    override fun onAudioStart() {
        launch {
            SdkState.audioAdListener?.onAdAudioStart()
        }
    }

    override fun onAudioEnd() {
        launch {
            SdkState.audioAdListener?.onAdAudioEnd()
        }
    }
}
