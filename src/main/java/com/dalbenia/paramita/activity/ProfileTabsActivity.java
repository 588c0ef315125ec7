/*
 * Lists the students of the signed-in parent and switches the app to the one tapped, as the student
 * list does (BaseActivity.navigateToNextScreen).
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.R;
import com.dalbenia.paramita.adapter.SiblingsListRecyclerAdapter;
import com.dalbenia.paramita.interfaces.SiblingsListener;
import com.dalbenia.paramita.model.SiblingsModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.ListCallback;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

public class ProfileTabsActivity extends BaseActivity implements SiblingsListener {

    private RecyclerView mSiblings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tabs);
        mSiblings = findViewById(R.id.rv_siblings);
        mSiblings.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        ApiInterface apiService = ApiClient.getClient1(this).create(ApiInterface.class);
        apiService.getSiblings(sharedPreferences.getString("main_student_enrollment_id", "0"), sharedPreferences.getString("main_user_id", "0"),
                Utility.getSchoolApiKey(this))
                .enqueue(new ListCallback<SiblingsModel>(this) {
                    @Override
                    public void show(ArrayList<SiblingsModel> siblings) {
                        mSiblings.setAdapter(new SiblingsListRecyclerAdapter(ProfileTabsActivity.this, siblings, ProfileTabsActivity.this));
                    }
                });
    }

    /**
     * Each sibling row is the full student record the list call returned, so the switch takes it as
     * it is.
     */
    @Override
    public void onSiblingClick(SiblingsModel siblingsModel) {
        navigateToNextScreen(siblingsModel);
    }

    /** The profile tabs close once the next screen opens. */
    @Override
    protected void pageNavigation(boolean isAllMenus) {
        super.pageNavigation(isAllMenus);
        finish();
    }
}
