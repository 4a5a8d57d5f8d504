package com.velnevio.myapplication.tools;

import android.app.Activity;
import android.view.WindowManager;

public class Utils {
    /**
     * Shows the activity full screen; call it before setContentView.
     */
    public static void initActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
