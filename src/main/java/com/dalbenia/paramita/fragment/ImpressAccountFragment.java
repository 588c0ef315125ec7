/*
 * The page for the "impressaccount" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class ImpressAccountFragment extends Fragment {

    public ImpressAccountFragment() {
        super(R.layout.layout_plain_title);
    }
}
