/*
 * Connects MainTheme6Activity to its layout. The constructor fills the four icon fields from
 * source and routes clicks on the four tab layouts to onClicked, keeping those layouts for later.
 * unbind clears the icon fields, detaches the four listeners and forgets the activity, and a
 * second call throws.
 */
package com.velnevio.myapplication;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainTheme6Activity_ViewBinding implements Unbinder {
    private MainTheme6Activity target;

    /**
     * These four references exist only so unbind can remove the click listeners set below.
     */
    private View tabOneView;
    private View tabThreeView;
    private View tabFourView;
    private View tabFiveView;

    @UiThread
    public MainTheme6Activity_ViewBinding(final MainTheme6Activity target, View source) {
        this.target = target;

        View view;
        // Every lookup here is required: a missing id or a view of another type fails at once
        // instead of leaving a null field. The quoted text names the member in that error.
        target.iv_tab_one = Utils.findRequiredViewAsType(source, R.id.iv_tab_one, "field 'iv_tab_one'", ImageView.class);
        target.iv_tab_three = Utils.findRequiredViewAsType(source, R.id.iv_tab_three, "field 'iv_tab_three'", ImageView.class);
        target.iv_tab_four = Utils.findRequiredViewAsType(source, R.id.iv_tab_four, "field 'iv_tab_four'", ImageView.class);
        target.iv_tab_five = Utils.findRequiredViewAsType(source, R.id.iv_tab_five, "field 'iv_tab_five'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_tab_one, "method 'onClicked'");
        tabOneView = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // fast double tap runs onClicked once. That keeps icon resets and initOtherPageAd from
        // repeating.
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
        view = Utils.findRequiredView(source, R.id.ll_tab_four, "method 'onClicked'");
        tabFourView = view;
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
        MainTheme6Activity target = this.target;
        // target is copied locally and then nulled, so a repeated call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_tab_one = null;
        target.iv_tab_three = null;
        target.iv_tab_four = null;
        target.iv_tab_five = null;

        // Clearing each listener removes the last link from these views back to the activity.
        tabOneView.setOnClickListener(null);
        tabOneView = null;
        tabThreeView.setOnClickListener(null);
        tabThreeView = null;
        tabFourView.setOnClickListener(null);
        tabFourView = null;
        tabFiveView.setOnClickListener(null);
        tabFiveView = null;
    }
}
