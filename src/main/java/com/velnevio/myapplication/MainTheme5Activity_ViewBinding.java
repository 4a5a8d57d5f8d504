/*
 * Connects MainTheme5Activity to its layout. The constructor fills the two icon fields and sends
 * clicks on the three tab layouts to onClicked. unbind later clears the fields and detaches those
 * listeners, and it may be called only once.
 */
package com.velnevio.myapplication;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainTheme5Activity_ViewBinding implements Unbinder {
    private MainTheme5Activity target;

    /**
     * Kept so unbind can reach these views and remove their listeners.
     */
    private View tabOneView;
    private View tabThreeView;
    private View tabFiveView;

    @UiThread
    public MainTheme5Activity_ViewBinding(final MainTheme5Activity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes this required lookup fail here; the quoted
        // text names the field in that error.
        target.ivTabOne = Utils.findRequiredViewAsType(source, R.id.iv_tab_one, "field 'ivTabOne'", ImageView.class);
        target.ivTabFive = Utils.findRequiredViewAsType(source, R.id.iv_tab_five, "field 'ivTabFive'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_tab_one, "method 'onClicked'");
        tabOneView = view;
        // DebouncingOnClickListener ignores a click arriving right after another, so quick
        // repeated taps give one switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab_three, "method 'onClicked'");
        tabThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab_five, "method 'onClicked'");
        tabFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainTheme5Activity target = this.target;
        // A repeated unbind throws here rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTabOne = null;
        target.ivTabFive = null;

        // Clearing the listeners stops the layout's views from referring back to the activity.
        tabOneView.setOnClickListener(null);
        tabOneView = null;
        tabThreeView.setOnClickListener(null);
        tabThreeView = null;
        tabFiveView.setOnClickListener(null);
        tabFiveView = null;
    }
}
