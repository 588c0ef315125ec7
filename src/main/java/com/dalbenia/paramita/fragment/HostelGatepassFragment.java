/*
 * The page for the "hostel_gatepass_request" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HostelGatepassFragment extends Fragment {

    public HostelGatepassFragment() {
        super(R.layout.layout_plain_title);
    }
}
