/*
 * The page for the "hostel_student_observations" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HostelStudentObservationFragment extends Fragment {

    public HostelStudentObservationFragment() {
        super(R.layout.layout_plain_title);
    }
}
