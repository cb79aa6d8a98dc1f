/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The ad session that the library creates.
 */
package com.iab.omid.library.jungroup.adsession;

import android.view.View;
import com.iab.omid.library.jungroup.d.d;
import com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a session's state and its started/finished flags, which the event checks read;
 * obstructions and ad views given after finish are ignored.
 */
public final class l extends AdSession {
    public final AdSessionStatePublisher e_3 = new AdSessionStatePublisher();
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<View> friendlyObstructions = new ArrayList<>();
    private View adView;
    private boolean started;
    private boolean finished;

    public l(AdSessionConfiguration configuration, AdSessionContext context) {
        d.a("AdSessionConfiguration is null", configuration);
        d.a("AdSessionContext is null", context);
        this.configuration = configuration;
        this.context = context;
    }

    @Override
    public void a() {
        // This stub only sets the flag, while the real library also starts tracking and signals
        // the session's scripts.
        started = true;
    }

    @Override
    public void a(View friendlyObstruction, FriendlyObstructionPurpose purpose) {
        d.a("FriendlyObstruction is null", friendlyObstruction);
        if (!finished && !friendlyObstructions.contains(friendlyObstruction)) {
            friendlyObstructions.add(friendlyObstruction);
        }
    }

    @Override
    public void removeFriendlyObstruction(View friendlyObstruction) {
        friendlyObstructions.remove(friendlyObstruction);
    }

    @Override
    public void removeAllFriendlyObstructions() {
        friendlyObstructions.clear();
    }

    @Override
    public void registerAdView(View adView) {
        d.a("AdView is null", adView);
        if (!finished) {
            this.adView = adView;
        }
    }

    @Override
    public void finish() {
        finished = true;
    }

    public AdSessionConfiguration getConfiguration() {
        return configuration;
    }

    public AdSessionContext getContext() {
        return context;
    }

    public List<View> getFriendlyObstructions() {
        return Collections.unmodifiableList(friendlyObstructions);
    }

    public View getAdView() {
        return adView;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }
}
