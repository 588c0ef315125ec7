/*
 * The page for the "hostel_student_attendance" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HostelAttendanceFragment extends Fragment {

    public HostelAttendanceFragment() {
        super(R.layout.layout_plain_title);
    }
}
