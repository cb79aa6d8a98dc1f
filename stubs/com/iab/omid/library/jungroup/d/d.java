/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. Argument and state checks.
 */
package com.iab.omid.library.jungroup.d;

import com.iab.omid.library.jungroup.adsession.l;

public final class d {
    public static void a(String message, Object object) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(l adSession) {
        if (!adSession.isStarted() || adSession.isFinished()) {
            throw new IllegalStateException("AdSession is not started or is finished");
        }
    }
}
