package com.velnevio.myapplication.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page; its content is not part of this app yet.
 */
public class IndexTheme6Fragment extends Fragment {
    public static IndexTheme6Fragment newInstance() {
        return new IndexTheme6Fragment();
    }
}
