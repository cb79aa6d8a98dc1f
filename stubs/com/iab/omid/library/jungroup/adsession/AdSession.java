/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. An ad session.
 */
package com.iab.omid.library.jungroup.adsession;

import android.view.View;

public abstract class AdSession {
    /** Starts the session. */
    public abstract void a();

    /** Adds a friendly obstruction. */
    public abstract void a(View friendlyObstruction, FriendlyObstructionPurpose purpose);

    public abstract void removeFriendlyObstruction(View friendlyObstruction);

    public abstract void removeAllFriendlyObstructions();

    public abstract void registerAdView(View adView);

    public abstract void finish();
}
