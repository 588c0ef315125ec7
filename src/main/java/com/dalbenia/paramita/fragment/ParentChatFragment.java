/*
 * The page for the "chat" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class ParentChatFragment extends Fragment {

    public ParentChatFragment() {
        super(R.layout.layout_plain_title);
    }
}
