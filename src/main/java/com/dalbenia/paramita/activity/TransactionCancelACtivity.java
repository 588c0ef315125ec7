/*
 * Shows a payment-cancelled result screen whose only exit is the cancel button. The button
 * finishes the payment gateway selection screen and the online payment screen through their static
 * references, if those are still set, and then finishes this activity. Hardware Back and the up
 * arrow are both disabled.
 */
package com.dalbenia.paramita.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.paramita.R;
import com.dalbenia.paramita.utils.Constants;

public class TransactionCancelACtivity extends AppCompatActivity {

    /**
     * Static reference to this instance, set in onCreate. The button's handler finishes the
     * activity through it.
     */
    public static Activity activity;
    Button cancel;
    TextView txt, txt2;
    Typeface mMuseoFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_cancel);
        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        activity = this;
        // The font is loaded from assets on each creation and applied to both text views and the
        // button.
        mMuseoFont = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        getSupportActionBar().setTitle("Payment Result");
        // No up arrow is shown, which leaves the button as the only way out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        txt = (TextView) findViewById(R.id.txt_cancel);
        txt2 = (TextView) findViewById(R.id.txt_cancel2);

        cancel = (Button) findViewById(R.id.cancel);
        txt.setText(getString(R.string.transaction));

        txt.setTypeface(mMuseoFont);
        txt2.setTypeface(mMuseoFont);
        cancel.setTypeface(mMuseoFont);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each static reference is null-checked because that screen may already be gone.
                // The earlier payment screens are finished before this one.
                if (SelectPaymentGateWayActivity.mActivityObj != null) {
                    SelectPaymentGateWayActivity.mActivityObj.finish();
                }
                if (OnlinePaymentActivity.myActivity != null) {
                    OnlinePaymentActivity.myActivity.finish();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle so it does not keep this destroyed screen alive.
        activity = null;
        super.onDestroy();
    }

    /**
     * Empty body, so Back is ignored.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        // Logs a page event carrying the stored user name, which is empty if none is stored.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_TRANSACTION_CANCELLED", bundle);
    }

}
