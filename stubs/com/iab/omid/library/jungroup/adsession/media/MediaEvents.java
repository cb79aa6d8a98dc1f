/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The media events of a session.
 */
package com.iab.omid.library.jungroup.adsession.media;

import com.iab.omid.library.jungroup.adsession.AdSession;
import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.d.d;

public final class MediaEvents {
    public final l a_4;

    private MediaEvents(l adSession) {
        this.a_4 = adSession;
    }

    /**
     * Unlike the library, allows creation after the session has started.
     */
    public static MediaEvents a(AdSession adSession) {
        d.a("AdSession is null", adSession);
        return new MediaEvents((l) adSession);
    }

    /** Playback starts at the given volume, from 0 to 1. */
    public void a(float volume) {
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        d.a(a_4);
        a_4.e_3.a("start", volume);
    }

    /** The user clicked the ad. */
    public void a() {
        d.a(a_4);
        a_4.e_3.a("adUserInteraction");
    }
}
