/*
 * Pages of OnlineZoomClassesTabsFragment: page 0 lists the upcoming classes, page 1 the previous
 * ones. Each page gets the Zoom SDK key and secret to initialise the SDK before joining.
 */
package com.dalbenia.paramita.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.paramita.fragment.OnlineZoomClassesListFragment;

public class OnlineZoomClassesPagerAdapter extends FragmentStatePagerAdapter {

    private int mTabCount;
    private String sdkKey, sdkSecret;

    public OnlineZoomClassesPagerAdapter(FragmentManager fm, int tabCount, String sdkKey, String sdkSecret) {
        super(fm);
        mTabCount = tabCount;
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putBoolean("Upcoming", position == 0);
        args.putString("SdkKey", sdkKey);
        args.putString("SdkSecret", sdkSecret);
        Fragment fragment = new OnlineZoomClassesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabCount;
    }
}
