// Stand-in for the ad service's splash ad (not rebuilt here): there is no ad network, so it
// serves no ad and reports the failure, which lets the splash go on to the home screen.
package com.velnevio.myapplication.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class KaipingFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable failed;

    public KaipingFactory(Activity activity, FrameLayout container, final KaipingAdCallBack callBack) {
        failed = new Runnable() {
            @Override
            public void run() {
                callBack.onAdFailed();
            }
        };
        handler.post(failed);
    }

    /**
     * Drops the failure report if it has not been delivered yet.
     */
    public void release() {
        handler.removeCallbacks(failed);
    }

    public interface KaipingAdCallBack {
        void onAdClosed();

        void onAdShown();

        void onAdFailed();
    }
}
