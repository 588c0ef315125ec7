/*
 * The page for the "otherexams" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class OtherExamsReportCardFragment extends Fragment {

    public OtherExamsReportCardFragment() {
        super(R.layout.layout_plain_title);
    }
}
