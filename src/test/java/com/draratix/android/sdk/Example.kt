/*
 * Shows the order a caller follows: load the shared script, build the audio wrapper and the
 * bidding controller on the same engine, drive them, then close the engine and stop observing.
 */
package com.draratix.android.sdk

import android.media.AudioManager
import com.draratix.android.sdk.audio.AudioManagerWrapper
import com.draratix.android.sdk.audio.VolumeChangeNotifier
import com.draratix.android.sdk.bidding.BiddingControllerFactory
import com.draratix.android.sdk.core.js.JsInterpreter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's example: what a caller does with the JS engine, the audio bridge and bidding.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        // Sets the music volume to 7, so the volume JS reads below is 7 divided by the stream's
        // maximum.
        context.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)

        val engine = JsInterpreter()
        engine.addErrorListener { println("JS error: $it") }
        // Defines the two JS objects that the wrapper and the controller call into; an error in
        // this script reaches the listener above.
        engine.loadSharedScript(
            """
            var HYPRAudioStatusManager = { onVolumeChange: function (level) {} };
            var HYPRBiddingController = {
                loadBid: function (placement, bid) {
                    this.token = placement + ':' + JSON.parse(bid).price;
                    return JSON.parse(bid).price > 1;
                },
                getSessionToken: function () { return this.token; }
            };
            """
        )
        val audio = AudioManagerWrapper(context, VolumeChangeNotifier(engine), engine)
        val bidding = BiddingControllerFactory.createBiddingController(engine)

        println("volume read by JS: ${engine.evaluateForResponse("HYPRNativeAudioListener.getVolume()")}")
        // A price of 2.5 is above 1, so loadBid prints true and stores the token "rewarded:2.5",
        // which the next line prints.
        println("loadBid: ${bidding.loadBid("rewarded", """{"price": 2.5}""")}")
        println("session token: ${bidding.getSessionToken()}")
        engine.close()
        audio.setObserving(false)
    }
}
