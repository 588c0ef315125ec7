/*
 * The page for the "siblingenquiry" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class AdmissionEnquiryFormFragment extends Fragment {

    public AdmissionEnquiryFormFragment() {
        super(R.layout.layout_plain_title);
    }
}
