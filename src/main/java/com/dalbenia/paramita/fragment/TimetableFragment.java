/*
 * The page for the "timetable" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class TimetableFragment extends Fragment {

    public TimetableFragment() {
        super(R.layout.layout_plain_title);
    }
}
