/*
 * Holds int constants that each name one layout resource by a fixed number, for other code to look
 * up layouts with. The class has no methods, state or behavior: it only groups the values under
 * one final type. Because every field is a static final int with a literal initializer, Java
 * treats each one as a compile-time constant.
 */
package com.ralnerex.baccarat;

public final class R$layout {
    /**
     * The 37 values run consecutively from 0x7f0d0055 to 0x7f0d0079, each one more than the line
     * before, so they share the upper bits 0x7f0d. As compile-time constants, they are copied into
     * any class that reads them, so changing a number here does not reach those classes until they
     * are recompiled.
     */
    public static final int mbridge_bt_container = 0x7f0d0055;
    public static final int mbridge_cm_alertview = 0x7f0d0056;
    public static final int mbridge_cm_feedback_notice_layout = 0x7f0d0057;
    public static final int mbridge_cm_feedbackview = 0x7f0d0058;
    public static final int mbridge_cm_loading_layout = 0x7f0d0059;
    public static final int mbridge_more_offer_activity = 0x7f0d005a;
    public static final int mbridge_order_layout_item = 0x7f0d005b;
    public static final int mbridge_order_layout_list_landscape = 0x7f0d005c;
    public static final int mbridge_order_layout_list_portrait = 0x7f0d005d;
    public static final int mbridge_playercommon_player_view = 0x7f0d005e;
    public static final int mbridge_reward_activity_video_templete = 0x7f0d005f;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d0060;
    public static final int mbridge_reward_clickable_cta = 0x7f0d0061;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d0062;
    /**
     * A name ending in digits, such as _1302 here, is a separate entry with its own ID, not an
     * alias of the unsuffixed layout above it.
     */
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d0063;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d0064;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d0065;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d0066;
    public static final int mbridge_reward_endcard_h5 = 0x7f0d0067;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d0068;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d0069;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0d006a;
    public static final int mbridge_reward_endcard_native_land = 0x7f0d006b;
    public static final int mbridge_reward_endcard_vast = 0x7f0d006c;
    public static final int mbridge_reward_layer_floor = 0x7f0d006d;
    public static final int mbridge_reward_layer_floor_302 = 0x7f0d006e;
    public static final int mbridge_reward_layer_floor_5002010 = 0x7f0d006f;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0d0070;
    public static final int mbridge_reward_layer_floor_902 = 0x7f0d0071;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0d0072;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0d0073;
    public static final int mbridge_reward_more_offer_view = 0x7f0d0074;
    public static final int mbridge_reward_videoend_cover = 0x7f0d0075;
    public static final int mbridge_reward_videoview_item = 0x7f0d0076;
    public static final int mbridge_reward_view_tag_item = 0x7f0d0077;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d0078;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d0079;

    /**
     * The private constructor, together with the final class, means no instance can be created
     * from outside, so the fields are reached only statically.
     */
    private R$layout() {
    }
}
