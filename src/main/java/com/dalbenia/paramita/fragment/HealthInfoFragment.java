/*
 * The page for the "health" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HealthInfoFragment extends Fragment {

    public HealthInfoFragment() {
        super(R.layout.layout_plain_title);
    }
}
