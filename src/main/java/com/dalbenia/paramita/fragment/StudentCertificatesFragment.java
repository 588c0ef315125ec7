/*
 * Lists the student's certificate documents, fetched by enrollment id, in a RecyclerView.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.adapter.StudentCertificatesAdapter;
import com.dalbenia.paramita.model.StudentCertificatesModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.ListCallback;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

/**
 * Inflates a RecyclerView layout and gives it a vertical LinearLayoutManager. It reads the student
 * enrollment id from shared preferences and requests that student's certificates. The reply is
 * shown through a StudentCertificatesAdapter. The request is queued only after the list is found
 * and configured, so show always has a ready target.
 */
public class StudentCertificatesFragment extends Fragment {

    private Activity activity;
    private RecyclerView mCertificates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_certificates, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        mCertificates = getView().findViewById(R.id.rv_certificates);
        // Without a layout manager the RecyclerView draws no rows, so it is set before any adapter
        // arrives.
        mCertificates.setLayoutManager(new LinearLayoutManager(activity));

        // A missing key sends id 0. A stored value that is not a decimal integer throws
        // NumberFormatException from parseInt before the call is queued.
        String studentEnrollmentId = activity.getSharedPreferences("", Context.MODE_PRIVATE).getString("studentEnrollmentIdKey", "0");
        ApiInterface apiService = ApiClient.getClient1(activity).create(ApiInterface.class);
        apiService.GetStudentCertificates(Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(activity))
                .enqueue(new ListCallback<StudentCertificatesModel>(activity) {
                    @Override
                    public void show(ArrayList<StudentCertificatesModel> certificates) {
                        // Every reply sets a new adapter, replacing whatever list was shown
                        // before.
                        mCertificates.setAdapter(new StudentCertificatesAdapter(activity, certificates));
                    }
                });
    }
}
