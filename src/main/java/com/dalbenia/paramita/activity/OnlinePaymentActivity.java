/*
 * Online payment screen. Nothing opens it yet; it only keeps its static handle, which
 * TransactionCancelACtivity uses to finish it.
 */
package com.dalbenia.paramita.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OnlinePaymentActivity extends AppCompatActivity {

    public static AppCompatActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = this;
    }

    @Override
    protected void onDestroy() {
        myActivity = null;
        super.onDestroy();
    }
}
