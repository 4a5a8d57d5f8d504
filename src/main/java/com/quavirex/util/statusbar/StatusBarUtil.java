package com.quavirex.util.statusbar;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarUtil {
    /**
     * Gives the status bar the blue of the app's title bars.
     */
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.parseColor("#1E88E5"));
    }
}
