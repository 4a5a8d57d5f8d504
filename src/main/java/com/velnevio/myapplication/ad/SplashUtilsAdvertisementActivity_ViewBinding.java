/*
 * Sets the fl_ad field of a SplashUtilsAdvertisementActivity from its view tree and clears it
 * again. The constructor looks up R.id.fl_ad under the source view and requires it to be a
 * FrameLayout.
 */
package com.velnevio.myapplication.ad;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.myapplication.R;

/**
 * Binds and unbinds the ButterKnife views of SplashUtilsAdvertisementActivity.
 */
public class SplashUtilsAdvertisementActivity_ViewBinding implements Unbinder {
    private SplashUtilsAdvertisementActivity target;

    @UiThread
    public SplashUtilsAdvertisementActivity_ViewBinding(SplashUtilsAdvertisementActivity target, View source) {
        this.target = target;

        target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashUtilsAdvertisementActivity target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_ad = null;
    }
}
