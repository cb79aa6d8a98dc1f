/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The ad events of a session.
 */
package com.iab.omid.library.jungroup.adsession;

import com.iab.omid.library.jungroup.adsession.media.VastProperties;
import com.iab.omid.library.jungroup.d.d;

public final class AdEvents {
    private final l adSession;

    private AdEvents(l adSession) {
        this.adSession = adSession;
    }

    public static AdEvents a(AdSession adSession) {
        d.a("AdSession is null", adSession);
        return new AdEvents((l) adSession);
    }

    /** The impression. */
    public void a() {
        d.a(adSession);
        adSession.e_3.a("impression");
    }

    /** The ad is loaded. */
    public void a(VastProperties vastProperties) {
        d.a("VastProperties is null", vastProperties);
        d.a(adSession);
        adSession.e_3.a("loaded", vastProperties);
    }
}
