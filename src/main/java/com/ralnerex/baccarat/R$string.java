/*
 * Holds int constants that identify string resources by number. Each field is only an ID and
 * carries none of the text itself. All are static final compile-time constants, so code that uses
 * them embeds the numbers directly.
 */
package com.ralnerex.baccarat;

public final class R$string {
    /**
     * The 23 values are consecutive, from 0x7f1200e9 to 0x7f1200ff, each one higher than the line
     * before, so all of them share the upper bits 0x7f12.
     */
    public static final int mbridge_cm_feedback_btn_text = 0x7f1200e9;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f1200ea;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f1200eb;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f1200ec;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f1200ed;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f1200ee;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f1200ef;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f1200f0;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f1200f1;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f1200f2;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f1200f3;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f1200f4;
    public static final int mbridge_reward_appdesc = 0x7f1200f5;
    public static final int mbridge_reward_apptitle = 0x7f1200f6;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f1200f7;
    public static final int mbridge_reward_endcard_ad = 0x7f1200f8;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f1200f9;
    public static final int mbridge_reward_heat_count_unit = 0x7f1200fa;
    public static final int mbridge_reward_install = 0x7f1200fb;
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f1200fc;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f1200fd;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 0x7f1200fe;
    public static final int mbridge_reward_viewed_text_str = 0x7f1200ff;

    /**
     * The private constructor and final modifier leave static access as the only way to use the
     * class.
     */
    private R$string() {
    }
}
