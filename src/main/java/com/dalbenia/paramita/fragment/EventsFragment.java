/*
 * The page for the "monthlyevents" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class EventsFragment extends Fragment {

    public EventsFragment() {
        super(R.layout.layout_plain_title);
    }
}
