/*
 * The page for the "dynamicforms" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class DynamicFormsFragment extends Fragment {

    public DynamicFormsFragment() {
        super(R.layout.layout_plain_title);
    }
}
