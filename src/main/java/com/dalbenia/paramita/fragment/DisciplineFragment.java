/*
 * The page for the "discipline" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class DisciplineFragment extends Fragment {

    public DisciplineFragment() {
        super(R.layout.layout_plain_title);
    }
}
