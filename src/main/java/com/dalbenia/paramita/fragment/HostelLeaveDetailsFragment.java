/*
 * The page for the "hostel_student_leaves" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HostelLeaveDetailsFragment extends Fragment {

    public HostelLeaveDetailsFragment() {
        super(R.layout.layout_plain_title);
    }
}
