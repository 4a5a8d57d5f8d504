/*
 * Connects MainTheme4Activity to its inflated layout. The constructor fills the activity's four
 * icon and label fields from source and routes clicks on the three tab layouts to onClicked. It
 * keeps those layouts so that unbind can detach them. unbind clears the fields and listeners and
 * may be called only once.
 */
package com.velnevio.myapplication;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainTheme4Activity_ViewBinding implements Unbinder {
    private MainTheme4Activity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View tabOneView;
    private View tabThreeView;
    private View tabFiveView;

    @UiThread
    public MainTheme4Activity_ViewBinding(final MainTheme4Activity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout that lacks one of these ids, or holds a different
        // view type there, fails here. The quoted text names the member in that error.
        target.ivTabOne = Utils.findRequiredViewAsType(source, R.id.iv_tab_one, "field 'ivTabOne'", ImageView.class);
        target.tvTabOne = Utils.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tvTabOne'", TextView.class);
        target.ivTabFive = Utils.findRequiredViewAsType(source, R.id.iv_tab_five, "field 'ivTabFive'", ImageView.class);
        target.tvTabFive = Utils.findRequiredViewAsType(source, R.id.tv_tab_five, "field 'tvTabFive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tab_one, "method 'onClicked'");
        tabOneView = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // rapid double tap switches tabs once.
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
        MainTheme4Activity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTabOne = null;
        target.tvTabOne = null;
        target.ivTabFive = null;
        target.tvTabFive = null;

        // Removing the listeners drops the references from the layout's views back to the
        // activity.
        tabOneView.setOnClickListener(null);
        tabOneView = null;
        tabThreeView.setOnClickListener(null);
        tabThreeView = null;
        tabFiveView.setOnClickListener(null);
        tabFiveView = null;
    }
}
