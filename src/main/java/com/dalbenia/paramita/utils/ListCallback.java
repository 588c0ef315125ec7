package com.dalbenia.paramita.utils;

import android.app.Activity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a list call: a reply with a list goes to show; no list, or no reply, shows the
 * service error dialog.
 */
public abstract class ListCallback<T> implements Callback<ArrayList<T>> {

    private Activity mActivity;

    public ListCallback(Activity activity) {
        mActivity = activity;
    }

    public abstract void show(ArrayList<T> list);

    @Override
    public void onResponse(Call<ArrayList<T>> call, Response<ArrayList<T>> response) {
        if (response.body() != null)
            show(response.body());
        else
            Utility.showAlertDialog(mActivity);
    }

    @Override
    public void onFailure(Call<ArrayList<T>> call, Throwable t) {
        Utility.showAlertDialog(mActivity);
    }
}
