/*
 * The home screen's settings tab: a plain page with its title.
 */
package com.dalbenia.paramita.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.R;

public class SettingsFragment extends Fragment {

    public SettingsFragment() {
        super(R.layout.layout_plain_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((TextView) view).setText(R.string.home_title_settings);
    }
}
