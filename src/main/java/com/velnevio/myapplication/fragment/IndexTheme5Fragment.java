package com.velnevio.myapplication.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page; its content is not part of this app yet.
 */
public class IndexTheme5Fragment extends Fragment {
    public static IndexTheme5Fragment newInstance() {
        return new IndexTheme5Fragment();
    }
}
