/*
 * Lists the staff of the student, with their message counts, in a ListView.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.adapter.StaffAdapter;
import com.dalbenia.paramita.model.StaffModelClass;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.ListCallback;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

/**
 * Inflates a ListView layout, then in onActivityCreated reads the student enrollment id from
 * shared preferences and requests the staff for that student. The returned list is shown through a
 * StaffAdapter. The request is queued only after the list view is found, so show always has its
 * target.
 */
public class MessagesFragment extends Fragment {

    private Activity activity;
    private ListView mStaff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        mStaff = getView().findViewById(R.id.lst_staff);

        // A missing key sends id 0. A non-numeric stored value throws NumberFormatException from
        // parseInt before the request is queued.
        String studentEnrollmentId = activity.getSharedPreferences("", Context.MODE_PRIVATE).getString("studentEnrollmentIdKey", "0");
        ApiInterface apiService = ApiClient.getClient1(activity).create(ApiInterface.class);
        apiService.GetStudentStaff(Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(activity))
                .enqueue(new ListCallback<StaffModelClass>(activity) {
                    @Override
                    public void show(ArrayList<StaffModelClass> staff) {
                        // Each reply sets a new adapter, so the list shows only the latest result.
                        mStaff.setAdapter(new StaffAdapter(activity, staff));
                    }
                });
    }
}
