/*
 * The page for the "attendance" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class AttendanceFragment extends Fragment {

    public AttendanceFragment() {
        super(R.layout.layout_plain_title);
    }
}
