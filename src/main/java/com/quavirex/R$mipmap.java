/*
 * Holds integer identifiers for mipmap image resources, such as home-screen backgrounds and icons,
 * as static final ints in a class with a private constructor so it is never instantiated.
 */
package com.quavirex;

public final class R$mipmap {
    public static final int bg_home_top = 2131558400;
    public static final int bg_home_top_2 = 2131558401;
    public static final int icon_arrow_right = 2131558407;
    public static final int icon_common_back_white = 2131558408;
    public static final int icon_home_arrow_blue = 2131558409;
    public static final int icon_home_simulate = 2131558410;
    public static final int icon_home_wrong = 2131558411;
    public static final int icon_lines = 2131558412;
    public static final int icon_loadding = 2131558413;
    public static final int icon_true = 2131558414;

    private R$mipmap() {
    }
}
