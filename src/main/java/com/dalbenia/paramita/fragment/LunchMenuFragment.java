/*
 * The page for the "lunchmenu" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class LunchMenuFragment extends Fragment {

    public LunchMenuFragment() {
        super(R.layout.layout_plain_title);
    }
}
