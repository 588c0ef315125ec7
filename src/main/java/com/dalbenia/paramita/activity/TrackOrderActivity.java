/*
 * Shows the courier tracking state of one school store order. The sale id arrives in the launching
 * intent, and the three text views start hidden. After a network check, a single request is sent
 * with the id and the school API key. The JSON reply carries either an Error text, shown in the
 * description view, or a ShipmentData array whose first entry supplies the status, instructions
 * and AWB number, and each view appears only when its field is present. The progress dialog is
 * shown before the request and dismissed on reply, on failure, or when the activity stops.
 */
package com.dalbenia.paramita.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.paramita.R;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.Constants;
import com.dalbenia.paramita.utils.TransparentProgressDialog;
import com.dalbenia.paramita.utils.Utility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackOrderActivity extends AppCompatActivity {

    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private TextView mShipmentId, mStatus, mDesc;
    private String transactionId = "";
    /**
     * Sale id sent as SchoolStoreSaleID. It is 0 when the extra is missing.
     */
    private int schoolStoreSaleId;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        activity = this;
        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // getExtras is read without a null check, so the activity must be started with extras.
        Bundle extras = getIntent().getExtras();
        transactionId = extras.getString("TransactionId", "");
        schoolStoreSaleId = extras.getInt("SchoolStoreSaleId", 0);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves the same as Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializations() {
        mShipmentId = (TextView) findViewById(R.id.txv_shipment_id);
        mStatus = (TextView) findViewById(R.id.txv_status);
        mDesc = (TextView) findViewById(R.id.txv_desc);
        // All three views start hidden. Only fields found in the reply are revealed, so anything
        // missing stays hidden.
        mShipmentId.setVisibility(View.GONE);
        mStatus.setVisibility(View.GONE);
        mDesc.setVisibility(View.GONE);
        trackSchoolStoreOrder();
    }

    private void trackSchoolStoreOrder() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, connected network only a toast is shown and all views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            trackOrder();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void trackOrder() {
        // Shows the dialog only if it is not already showing.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        HashMap<String, String> params = new HashMap<>();
        // The int id is sent as text, for example "0" when no extra was passed.
        params.put("SchoolStoreSaleID", String.valueOf(schoolStoreSaleId));
        params.put("apikey", Utility.getSchoolApiKey(getApplicationContext()));
        ApiInterface mService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> mCall = mService.TrackSchoolStoreOrder(params);
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is dismissed before parsing, so it closes whatever the body contains.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    String res = response.body();
                    try {
                        JSONObject mJsonObject = new JSONObject(res);
                        // An Error key takes priority over ShipmentData. It hides the id and
                        // status views and shows the error text in the description view.
                        if (mJsonObject.has("Error")) {
                            String error = mJsonObject.getString("Error");
                            mShipmentId.setVisibility(View.GONE);
                            mStatus.setVisibility(View.GONE);
                            mDesc.setVisibility(View.VISIBLE);
                            mDesc.setText(error);
                        } else if (mJsonObject.has("ShipmentData")) {
                            JSONArray mJsonArray = mJsonObject.getJSONArray("ShipmentData");
                            // Only the first shipment is used, and an empty array leaves every
                            // view hidden.
                            if (mJsonArray.length() > 0) {
                                JSONObject shipmentEntry = mJsonArray.getJSONObject(0);
                                if (shipmentEntry.has("Shipment")) {
                                    JSONObject shipment = shipmentEntry.getJSONObject("Shipment");
                                    if (shipment.has("Status")) {
                                        JSONObject shipmentStatus = shipment.getJSONObject("Status");
                                        // The Status object nests its own Status string. For
                                        // example,
                                        // {"ShipmentData":[{"Shipment":{"AWB":"123","Status":{"Status":"Delivered","Instructions":"x"}}}]}
                                        // fills all three views.
                                        if (shipmentStatus.has("Status")) {
                                            String status = shipmentStatus.getString("Status");
                                            mStatus.setText(status);
                                            mStatus.setVisibility(View.VISIBLE);
                                        }
                                        if (shipmentStatus.has("Instructions")) {
                                            String desc= shipmentStatus.getString("Instructions");
                                            mDesc.setText(desc);
                                            mDesc.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (shipment.has("AWB")) {
                                        String awb = shipment.getString("AWB");
                                        mShipmentId.setText(awb);
                                        mShipmentId.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (JSONException mE) {
                        // Malformed JSON or a field of the wrong type stops parsing here. Views
                        // already filled keep their values, and the rest stay hidden.
                        mE.printStackTrace();
                    }
                } else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure dismisses the dialog and shows the shared alert
                // dialog owned by this activity.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE_TRACK_ORDER", bundle);
    }

    @Override
    protected void onStop() {
        // Dismissed when the activity stops, so the dialog is not left open while a reply is still
        // pending.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }

}
