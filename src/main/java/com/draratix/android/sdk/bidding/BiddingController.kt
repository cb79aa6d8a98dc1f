/*
 * Runs bidding calls in the JS engine's HYPRBiddingController and casts its answers to Boolean or
 * String.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine
import org.json.JSONObject

internal class BiddingController(
    private val jsEngine: JsEngine
) : BiddingHandler {

    override fun loadBid(placementName: String, bidResponseData: String): Boolean {
        // JSONObject.quote turns each argument into an escaped, quoted JS string literal; a
        // non-Boolean answer throws ClassCastException.
        return jsEngine.evaluateForResponse("HYPRBiddingController.loadBid(${JSONObject.quote(placementName)}, ${JSONObject.quote(bidResponseData)});") as Boolean
    }

    override fun getSessionToken(): String {
        return jsEngine.evaluateForResponse("HYPRBiddingController.getSessionToken();") as String
    }
}
