/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. When the impression counts.
 */
package com.iab.omid.library.jungroup.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT, BEGIN_TO_RENDER
}
