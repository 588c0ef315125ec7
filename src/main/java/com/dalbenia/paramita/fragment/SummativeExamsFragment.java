/*
 * The page for the "summative_exams" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class SummativeExamsFragment extends Fragment {

    public SummativeExamsFragment() {
        super(R.layout.layout_plain_title);
    }
}
