/*
 * The page for the "learning" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class LearningFragment extends Fragment {

    public LearningFragment() {
        super(R.layout.layout_plain_title);
    }
}
