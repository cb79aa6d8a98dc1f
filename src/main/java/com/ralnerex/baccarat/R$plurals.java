/*
 * Has no fields, and its private constructor stops other code from creating instances.
 */
package com.ralnerex.baccarat;

public final class R$plurals {
    private R$plurals() {
    }
}
