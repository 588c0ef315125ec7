/*
 * The page for the "google_class_rooms_assignments" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class GoogleClassRoomsAssignmentsFragment extends Fragment {

    public GoogleClassRoomsAssignmentsFragment() {
        super(R.layout.layout_plain_title);
    }
}
