/*
 * The page for the "classdiary" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class ClassDiaryFragment extends Fragment {

    public ClassDiaryFragment() {
        super(R.layout.layout_plain_title);
    }
}
