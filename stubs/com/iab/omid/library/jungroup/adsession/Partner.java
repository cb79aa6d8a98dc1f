/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The integration partner.
 */
package com.iab.omid.library.jungroup.adsession;

public final class Partner {
    public final String name;
    public final String version;

    public Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
