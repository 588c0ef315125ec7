/*
 * The page for the "feedbackforms" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class FeedbackFormsFragment extends Fragment {

    public FeedbackFormsFragment() {
        super(R.layout.layout_plain_title);
    }
}
