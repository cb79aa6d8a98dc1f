/*
 * Holds four int IDs for style resources, 0x7f1301bf through 0x7f1301c2, in a final class that
 * cannot be instantiated.
 */
package com.ralnerex.baccarat;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f1301bf;
    public static final int mbridge_reward_theme = 0x7f1301c0;
    public static final int mbridge_transparent_common_activity_style = 0x7f1301c1;
    public static final int mbridge_transparent_theme = 0x7f1301c2;

    private R$style() {
    }
}
