/*
 * The page for the "studentdailylogreport" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class StudentDailyLogFragment extends Fragment {

    public StudentDailyLogFragment() {
        super(R.layout.layout_plain_title);
    }
}
