/*
 * The page for the "transportinfo" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class TransportInfoFragment extends Fragment {

    public TransportInfoFragment() {
        super(R.layout.layout_plain_title);
    }
}
