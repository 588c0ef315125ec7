/*
 * The page for the "announcements" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class AnnouncementsFragment extends Fragment {

    public AnnouncementsFragment() {
        super(R.layout.layout_plain_title);
    }
}
