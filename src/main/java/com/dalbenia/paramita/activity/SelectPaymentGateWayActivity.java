/*
 * Payment gateway selection screen. Nothing opens it yet; it only keeps its static handle, which
 * TransactionCancelACtivity uses to finish it.
 */
package com.dalbenia.paramita.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SelectPaymentGateWayActivity extends AppCompatActivity {

    public static AppCompatActivity mActivityObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityObj = this;
    }

    @Override
    protected void onDestroy() {
        mActivityObj = null;
        super.onDestroy();
    }
}
