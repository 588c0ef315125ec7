/*
 * Lists the signed-in account's students as profile cards. Tapping a card switches to that student
 * (BaseActivity.navigateToNextScreen); the profile icon stores it and opens the profile tabs.
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.dalbenia.paramita.adapter.SiblingsAdapter;
import com.dalbenia.paramita.interfaces.ProfileDetailsListener;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.ListCallback;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;

public class SiblingsListActivity extends BaseActivity implements ProfileDetailsListener {

    private ListView mSiblingsLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siblings_list);
        mSiblingsLV = findViewById(R.id.listview_siblings);
        // The list loads once per creation, so it refreshes only when the activity is created
        // again.
        getSiblingAccounts();
    }

    private void getSiblingAccounts() {
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Both ids come from the login reply; when absent they default to "0" and are sent as
        // that.
        String mainUserId = mSharedPref.getString("main_user_id", "0");
        String mainStudentEnrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");

        ApiInterface apiService = ApiClient.getClient1(this).create(ApiInterface.class);
        Call<ArrayList<StudentInfoModel>> call = apiService.getSiblingAccounts(mainStudentEnrollmentId,
                mainUserId, Utility.getSchoolApiKey(this));
        // show receives the returned students, and building a new adapter each time replaces
        // whatever list was shown before.
        call.enqueue(new ListCallback<StudentInfoModel>(this) {
            @Override
            public void show(ArrayList<StudentInfoModel> students) {
                mSiblingsLV.setAdapter(new SiblingsAdapter(SiblingsListActivity.this, students, SiblingsListActivity.this));
            }
        });
    }

    @Override
    public void onProfileClickListener(StudentInfoModel student) {
        // Unlike a card tap, this skips the status check, the message alert and the menus fetch.
        // The student is only recorded and the profile tabs open on top, leaving this list in the
        // back stack for Back.
        Utility.loadStudentData(this, student);
        startActivity(new Intent(this, ProfileTabsActivity.class));
    }
}
