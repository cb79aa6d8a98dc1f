/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. Activation.
 */
package com.iab.omid.library.jungroup;

import android.content.Context;
import com.iab.omid.library.jungroup.d.d;

public final class a_2 {
    public static final class a {
        /** Whether the library is activated. */
        public static boolean a;
    }

    public static void activate(Context context) {
        d.a("Application Context cannot be null", context);
        a.a = true;
    }
}
