package com.velnevio.myapplication.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page; its content is not part of this app yet.
 */
public class IndexTheme4Fragment extends Fragment {
    public static IndexTheme4Fragment newInstance() {
        return new IndexTheme4Fragment();
    }
}
