/*
 * The page for the "ipeexams" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class IPEFragment extends Fragment {

    public IPEFragment() {
        super(R.layout.layout_plain_title);
    }
}
