/*
 * The page for the "eventcalendar" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class EventCalenderFragment extends Fragment {

    public EventCalenderFragment() {
        super(R.layout.layout_plain_title);
    }
}
