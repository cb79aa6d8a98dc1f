package com.draratix.android.sdk.bidding

/**
 * Hands bids to the shared JS and reads its session token.
 */
interface BiddingHandler {
    /**
     * Returns the shared JS's answer. Both strings reach JS unchanged.
     */
    fun loadBid(placementName: String, bidResponseData: String): Boolean

    fun getSessionToken(): String
}
