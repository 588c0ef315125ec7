/*
 * The page for the "parentconcernform" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class ParentConcernFormFragment extends Fragment {

    public ParentConcernFormFragment() {
        super(R.layout.layout_plain_title);
    }
}
