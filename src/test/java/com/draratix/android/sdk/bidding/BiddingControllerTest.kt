/*
 * Checks that the bidding controller hands the placement and the bid to the JS loadBid unchanged,
 * and brings its boolean and its session token back to Kotlin.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsInterpreter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiddingControllerTest {
    @Test
    fun bidsReachJsIntactAndItsResultsComeBack() {
        val engine = JsInterpreter()
        engine.loadSharedScript(
            """var HYPRBiddingController = {
                loadBid: function (p, b) { this.args = [p, b]; return JSON.parse(b).price > 1; },
                getSessionToken: function () { return 'token:' + this.args[0]; }
            };"""
        )
        val controller = BiddingControllerFactory.createBiddingController(engine)
        // Quotes, backslashes, an apostrophe and an escaped newline check that the strings survive
        // being handed to JS; the args captured in JS must equal them exactly.
        val placement = "rewarded \"main\" \\ slot"
        val bid = """{"price": 2, "note": "it's \"ok\"\\n"}"""

        assertTrue(controller.loadBid(placement, bid))
        assertEquals(placement, engine.evaluateForResponse("HYPRBiddingController.args[0]"))
        assertEquals(bid, engine.evaluateForResponse("HYPRBiddingController.args[1]"))
        assertEquals("token:$placement", controller.getSessionToken())
        // A price of 1 is not greater than 1, so the JS returns false.
        assertFalse(controller.loadBid(placement, """{"price": 1}"""))
    }
}
