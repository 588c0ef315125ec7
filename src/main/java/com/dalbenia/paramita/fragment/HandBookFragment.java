/*
 * The page for the "hand_book" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HandBookFragment extends Fragment {

    public HandBookFragment() {
        super(R.layout.layout_plain_title);
    }
}
