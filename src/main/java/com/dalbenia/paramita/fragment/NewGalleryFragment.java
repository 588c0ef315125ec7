/*
 * The page for the "gallery" menu: a plain page that opens empty.
 */
package com.dalbenia.paramita.fragment;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class NewGalleryFragment extends Fragment {

    public NewGalleryFragment() {
        super(R.layout.layout_plain_title);
    }
}
