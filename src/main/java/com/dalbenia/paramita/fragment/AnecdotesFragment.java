/*
 * The page for the "anecdotes" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class AnecdotesFragment extends Fragment {

    public AnecdotesFragment() {
        super(R.layout.layout_plain_title);
    }
}
