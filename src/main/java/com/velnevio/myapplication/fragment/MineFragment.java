package com.velnevio.myapplication.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page; its content is not part of this app yet.
 */
public class MineFragment extends Fragment {
    public static MineFragment newInstance() {
        return new MineFragment();
    }
}
