package com.velnevio.myapplication.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page; its content is not part of this app yet.
 */
public class InquiryFragment extends Fragment {
    public static InquiryFragment newInstance() {
        return new InquiryFragment();
    }
}
