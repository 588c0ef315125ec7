/*
 * Lists the digital library books of the student's organisation, branch and class in a
 * RecyclerView.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.adapter.DigitalLibraryAdapter;
import com.dalbenia.paramita.model.DigitalDocumentModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.ListCallback;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

/**
 * Inflates a RecyclerView layout and gives it a vertical LinearLayoutManager. It reads the
 * organisation, branch and class ids from shared preferences and requests the matching library
 * documents. The returned list goes to a DigitalLibraryAdapter. The list stays empty until show
 * runs.
 */
public class LibraryClassFragment extends Fragment {

    private Activity activity;
    private RecyclerView mBooks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_class, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        mBooks = getView().findViewById(R.id.rv_books);
        // A RecyclerView draws nothing without a layout manager, so one is set before any adapter
        // can arrive.
        mBooks.setLayoutManager(new LinearLayoutManager(activity));

        SharedPreferences sharedPreferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        // All three ids are kept as strings, and a missing key becomes 0. A value that is not a
        // decimal integer throws NumberFormatException here, before the request is sent.
        int orgId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));
        int branchId = Integer.parseInt(sharedPreferences.getString("BranchIdKey", "0"));
        int classId = Integer.parseInt(sharedPreferences.getString("ClassidKey", "0"));
        ApiInterface apiService = ApiClient.getClient1(activity).create(ApiInterface.class);
        apiService.GetDigitalLibrary(orgId, branchId, classId, Utility.getSchoolApiKey(activity))
                .enqueue(new ListCallback<DigitalDocumentModel>(activity) {
                    @Override
                    public void show(ArrayList<DigitalDocumentModel> books) {
                        // The activity fills both of the adapter's first two parameters. A later
                        // reply would replace this adapter, not extend it.
                        mBooks.setAdapter(new DigitalLibraryAdapter(activity, activity, books));
                    }
                });
    }
}
