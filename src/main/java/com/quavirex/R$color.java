/*
 * Holds integer identifiers for the app's named color resources, one static final int per color,
 * for code that needs a color reference rather than a color value. The class has no state or
 * behavior, and nothing here resolves a color; that takes a Context and its Resources.
 */
package com.quavirex;

public final class R$color {
    public static final int black = 2131034148;
    public static final int bottom_unselect = 2131034150;
    public static final int gray = 2131034241;
    public static final int gray_99 = 2131034253;
    public static final int gray_click = 2131034254;
    public static final int gray_item = 2131034255;
    public static final int hint_gray = 2131034258;
    public static final int line_gray = 2131034298;
    public static final int purple_200 = 2131034401;
    public static final int purple_500 = 2131034402;
    public static final int purple_700 = 2131034403;
    public static final int root_view_color = 2131034410;
    public static final int teal_200 = 2131034423;
    public static final int teal_700 = 2131034424;
    public static final int text_black = 2131034427;
    public static final int text_blue = 2131034428;
    public static final int text_gray = 2131034429;
    public static final int text_gray_66 = 2131034430;
    public static final int text_gray_80 = 2131034431;
    public static final int text_green = 2131034432;
    public static final int text_orange = 2131034433;
    public static final int text_red = 2131034434;
    public static final int text_title = 2131034435;
    public static final int text_view_click_color = 2131034436;
    public static final int top_title_color = 2131034440;
    public static final int transparent = 2131034441;
    public static final int white = 2131034467;

    /**
     * Private, so the class only holds constants and can't be instantiated.
     */
    private R$color() {
    }
}
