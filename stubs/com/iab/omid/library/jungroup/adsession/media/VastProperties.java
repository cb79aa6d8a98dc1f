/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The skip properties of a VAST ad.
 */
package com.iab.omid.library.jungroup.adsession.media;

public final class VastProperties {
    public final boolean isSkippable;
    public final Float skipOffset;

    public VastProperties(boolean isSkippable, Float skipOffset) {
        this.isSkippable = isSkippable;
        this.skipOffset = skipOffset;
    }
}
