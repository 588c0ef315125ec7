/*
 * The page for the "reportcard" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class RepotCardFragment extends Fragment {

    public RepotCardFragment() {
        super(R.layout.layout_plain_title);
    }
}
