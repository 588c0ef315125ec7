/*
 * The page for the "evaluationreportcard" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class EvaluationReportCardFragment extends Fragment {

    public EvaluationReportCardFragment() {
        super(R.layout.layout_plain_title);
    }
}
