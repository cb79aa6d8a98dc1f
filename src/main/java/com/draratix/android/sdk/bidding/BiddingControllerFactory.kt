/*
 * Builds a new BiddingController bound to the given JS engine on each call.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine

internal object BiddingControllerFactory {

    fun createBiddingController(jsEngine: JsEngine): BiddingController {
        return BiddingController(jsEngine)
    }
}
