/*
 * Holds integer identifiers for drawable resources. ExamPagingAdapter passes icon_true or
 * icon_false to applyCheckedStyle, which loads the drawable through ContextCompat.getDrawable to
 * mark a graded answer.
 */
package com.quavirex;

public final class R$drawable {
    public static final int ic_launcher_background = 2131166043;
    public static final int icon_false = 2131166070;
    public static final int icon_true = 2131166084;
    public static final int loading_dialog_background = 2131166310;
    public static final int select_radio = 2131166359;
    public static final int select_radio_gray = 2131166360;
    public static final int select_radio_red = 2131166361;
    public static final int shape_button_next_blue = 2131166362;
    public static final int shape_button_next_gray = 2131166363;
    public static final int shape_button_next_orange = 2131166364;
    public static final int shape_common_blue_button_bg = 2131166365;
    public static final int shape_common_dialog_bg = 2131166366;
    public static final int shape_common_dialog_bg2 = 2131166367;

    /**
     * Private, so this constants holder is never instantiated.
     */
    private R$drawable() {
    }
}
