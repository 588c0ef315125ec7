package com.dalbenia.paramita.services;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dalbenia.paramita.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Retrofit for the school's REST service at the db_url resource. Calls returning String get
     * the raw body, everything else is read as JSON; callbacks run on the main thread.
     */
    public static Retrofit getClient1(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.db_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }
}
