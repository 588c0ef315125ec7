/*
 * The page for the "hostel_student_announcements" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class HostelAnnouncementsFragment extends Fragment {

    public HostelAnnouncementsFragment() {
        super(R.layout.layout_plain_title);
    }
}
