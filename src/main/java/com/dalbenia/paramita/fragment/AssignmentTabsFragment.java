/*
 * The page for the "assignments" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class AssignmentTabsFragment extends Fragment {

    public AssignmentTabsFragment() {
        super(R.layout.layout_plain_title);
    }
}
