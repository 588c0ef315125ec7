/*
 * Lists the students of the signed-in parent and switches the app to the one tapped: its details
 * are stored through Utility.loadStudentData and the home screen is opened again on top.
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.R;
import com.dalbenia.paramita.adapter.SiblingsListRecyclerAdapter;
import com.dalbenia.paramita.interfaces.SiblingsListener;
import com.dalbenia.paramita.model.SiblingsModel;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTabsActivity extends BaseActivity implements SiblingsListener {

    private RecyclerView mSiblings;
    private ApiInterface apiService;
    private String mainStudentEnrollmentId, mainUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tabs);
        mSiblings = findViewById(R.id.rv_siblings);
        mSiblings.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        mainStudentEnrollmentId = sharedPreferences.getString("main_student_enrollment_id", "0");
        mainUserId = sharedPreferences.getString("main_user_id", "0");
        apiService = ApiClient.getClient1(this).create(ApiInterface.class);
        apiService.getSiblings(mainStudentEnrollmentId, mainUserId, Utility.getSchoolApiKey(this))
                .enqueue(new Callback<ArrayList<SiblingsModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SiblingsModel>> call, Response<ArrayList<SiblingsModel>> response) {
                        if (response.body() != null)
                            mSiblings.setAdapter(new SiblingsListRecyclerAdapter(ProfileTabsActivity.this, response.body(), ProfileTabsActivity.this));
                        else
                            Utility.showAlertDialog(ProfileTabsActivity.this);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SiblingsModel>> call, Throwable t) {
                        Utility.showAlertDialog(ProfileTabsActivity.this);
                    }
                });
    }

    /**
     * The sibling row carries no full student record, so the records are fetched again and the one
     * with the same enrollment id is loaded.
     */
    @Override
    public void onSiblingClick(final SiblingsModel siblingsModel) {
        apiService.getSiblingAccounts(mainStudentEnrollmentId, mainUserId, Utility.getSchoolApiKey(this))
                .enqueue(new Callback<ArrayList<StudentInfoModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<StudentInfoModel>> call, Response<ArrayList<StudentInfoModel>> response) {
                        if (response.body() == null) {
                            Utility.showAlertDialog(ProfileTabsActivity.this);
                            return;
                        }
                        for (StudentInfoModel student : response.body()) {
                            if (siblingsModel.getStudentEnrollmentId().equals(student.getStudentEnrollmentId())) {
                                Utility.loadStudentData(ProfileTabsActivity.this, student);
                                Intent intent = new Intent(ProfileTabsActivity.this, Theme2HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<StudentInfoModel>> call, Throwable t) {
                        Utility.showAlertDialog(ProfileTabsActivity.this);
                    }
                });
    }
}
