/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The kind of creative.
 */
package com.iab.omid.library.jungroup.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT, VIDEO
}
