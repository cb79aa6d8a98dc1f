/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. Who reports an event.
 */
package com.iab.omid.library.jungroup.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
