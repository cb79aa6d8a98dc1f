/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. Who reports what in a session.
 */
package com.iab.omid.library.jungroup.adsession;

import com.iab.omid.library.jungroup.d.d;

public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    public final ImpressionType impressionType;
    public final Owner impressionOwner;
    public final Owner mediaEventsOwner;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    public static AdSessionConfiguration a(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner) {
        d.a("CreativeType is null", creativeType);
        d.a("ImpressionType is null", impressionType);
        d.a("Impression owner is null", impressionOwner);
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner);
    }
}
