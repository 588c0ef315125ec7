/*
 * The page for the "objectiveexams" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class ObjectiveFragment extends Fragment {

    public ObjectiveFragment() {
        super(R.layout.layout_plain_title);
    }
}
