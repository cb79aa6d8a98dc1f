/*
 * An empty holder class: it has no fields, and its private constructor prevents instances.
 */
package com.ralnerex.baccarat;

public final class R$mipmap {
    private R$mipmap() {
    }
}
