package com.velnevio.myapplication.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of the list at a time in the container, adding each the first time it is
 * shown and hiding the one shown before.
 */
public class FragmentTabAdapter {
    private final List<Fragment> fragments;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private int currentTab;
    private OnTabChangeListener onTabChangeListener;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId) {
        this.fragments = fragments;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        fragmentManager.beginTransaction().add(containerId, fragments.get(0)).commitNowAllowingStateLoss();
    }

    public void setCurrentTab(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction().hide(fragments.get(currentTab));
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Allowing state loss: a message from another screen may switch tabs while this one is
        // stopped.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(index);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }
}
