/*
 * Hosts two tabs, upcoming and previous/expired Zoom classes, inside a ViewPager whose adapter
 * builds the pages from the Zoom SDK key and secret given to the constructor. Tabs and pager are
 * kept in step both ways: swipes update the tab through TabLayoutOnPageChangeListener, and tab
 * taps set the pager's current item. Each resume logs a page-view analytics event with the stored
 * user name.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.adapter.OnlineZoomClassesPagerAdapter;

public class OnlineZoomClassesTabsFragment extends Fragment {
    private Context context;
    private Activity activity;
    private String sdkKey = "", sdkSecret = "";

    /** For the fragment manager's rebuild; the key and secret come back from the saved state. */
    public OnlineZoomClassesTabsFragment() {
    }

    /**
     * The key and secret are held in fields and read only in initializations, when the pager
     * adapter is built.
     */
    public OnlineZoomClassesTabsFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
    }

    private static final String TAG = OnlineZoomClassesTabsFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintabs_new,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            sdkKey = savedInstanceState.getString("SdkKey");
            sdkSecret = savedInstanceState.getString("SdkSecret");
        }
        activity = getActivity();
        context = activity.getApplicationContext();

        initializations();
    }


    private void initializations() {

        context.getSharedPreferences("", Context.MODE_PRIVATE);

        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming Classes"));
        tabLayout.addTab(tabLayout.newTab().setText("Previous/Expired Classes"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // The page count is taken from the tabs added above, two, so the tabs must be added before
        // this adapter is created.
        final OnlineZoomClassesPagerAdapter onlineZoomClassesPagerAdapter = new OnlineZoomClassesPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount(), sdkKey, sdkSecret);
        viewPager.setAdapter(onlineZoomClassesPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Opens on the first tab, Upcoming Classes.
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection matters, so the unselect and reselect callbacks do nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SdkKey", sdkKey);
        outState.putString("SdkSecret", sdkSecret);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Analytics
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // An empty user name is logged when the key is missing.
        String user = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_ZOOM_TABS", bundle);

    }

}
