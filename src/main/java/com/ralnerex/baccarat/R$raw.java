/*
 * Declares nothing beyond a private constructor, so it can't be instantiated.
 */
package com.ralnerex.baccarat;

public final class R$raw {
    private R$raw() {
    }
}
