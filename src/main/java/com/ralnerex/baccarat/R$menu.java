/*
 * Declares no constants; its private constructor blocks instantiation, leaving an empty holder.
 */
package com.ralnerex.baccarat;

public final class R$menu {
    private R$menu() {
    }
}
