/*
 * The page for the "onlineexam" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class OnlineExamsFragment extends Fragment {

    public OnlineExamsFragment() {
        super(R.layout.layout_plain_title);
    }
}
