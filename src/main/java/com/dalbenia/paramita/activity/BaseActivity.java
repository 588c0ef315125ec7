/*
 * Base screen that asks for storage permissions and switches the app to a chosen student.
 * navigateToNextScreen records the student first. It then either shows the server's message or,
 * when a network is up, calls getStudentInActiveMenus. That reply updates shared preferences
 * before pageNavigation opens the next screen. Subclasses such as ProfileTabsActivity override
 * pageNavigation to add steps once the screen opens. The preference file opened here is the same
 * private one LoginActivity writes, so the user name and user id it stored feed the request.
 */
package com.dalbenia.paramita.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalbenia.paramita.model.NotificationChannelModel;
import com.dalbenia.paramita.model.StudentInActiveMenusModel;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.model.StudentSpecificDataModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.TransparentProgressDialog;
import com.dalbenia.paramita.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request code sent with the permission request and handed back to onRequestPermissionsResult,
     * so a screen handling the result compares against this value.
     */
    public static final int REQUEST_MULTIPLE_PERMISSIONS = 101;

    /**
     * Asks at once for the storage permissions that downloads need and that are not granted yet.
     */
    public void getMultiplePermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Only ungranted permissions are collected, so when both are already granted no request
        // and no dialog appear at all.
        if (missing.size() > 0) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Switches the app to the chosen student as the home's sibling dialog does: the student is
     * stored; a server message is shown in an alert and only status 1 goes on; without one the
     * channels and inactive menus are fetched first. Then pageNavigation opens the next screen.
     */
    public void navigateToNextScreen(StudentInfoModel students) {
        // loadStudentData runs before any branch, so whatever it records has taken effect even
        // when the alert stops on a status other than 1 or the network check fails.
        Utility.loadStudentData(this, students);

        final int status = students.getStatus();
        String message = students.getMessage();
        // Status and FeeDue are copied into finals so the dialog listener, which runs later, can
        // still read them.
        final boolean isAllMenus = students.getFeeDue();

        // Null, empty and the literal text "null" in any case all count as no message; for example
        // "NULL" takes the menus fetch path.
        if (message != null && message.length() > 0 && !message.equalsIgnoreCase("null")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog can't be cancelled, so it closes only through Ok, and the status check in
            // that listener is the only way on; with status 0, for example, Ok just closes it and
            // the user stays on this screen.
            builder.setMessage(message).setCancelable(false).setTitle("Alert").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                    if (status == 1) {
                        pageNavigation(isAllMenus);
                    }
                }
            }).show();
        } else {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // All three checks must pass; with no active network the fetch is skipped and only a
            // toast shows, so no screen opens.
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {

                // The enrollment id arrives as text and must be numeric, or parseInt throws
                // NumberFormatException.
                getStudentInActiveMenus(Integer.parseInt(students.getStudentEnrollmentId()), isAllMenus);
            } else {
                Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the currency, subscribes and unsubscribes the student's notification channels when a
     * device token is stored, stores the inactive menus as JSON, then runs pageNavigation.
     */
    private void getStudentInActiveMenus(final int studentEnrollmentId, final boolean isAllMenus) {
        // The user id falls back to "0" and the user name to empty text when the login values are
        // absent.
        final SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        final String deviceToken = mSharedPref.getString("regId", "");
        String deviceDetails = "Android" + "," + Build.MANUFACTURER + "," + Build.MODEL;

        // The spinner stays up until a callback runs, and both callbacks dismiss it before doing
        // anything else.
        final TransparentProgressDialog mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mProgressbar.show();

        ApiInterface apiService = ApiClient.getClient1(this).create(ApiInterface.class);

        Call<StudentSpecificDataModel> call = apiService.GetChannelsAndInActiveMenus(mSharedPref.getString("usernamekey", ""),
                mSharedPref.getString("UseridKey", "0"), studentEnrollmentId, deviceToken,
                "Android", Utility.getDeviceId(this), deviceDetails, Utility.getSchoolApiKey(this));

        // On Android, Retrofit runs the call off the main thread and delivers both callbacks on
        // the main thread, so they may show dialogs and start activities.
        call.enqueue(new Callback<StudentSpecificDataModel>() {
            @Override
            public void onResponse(@NonNull Call<StudentSpecificDataModel> call, @NonNull Response<StudentSpecificDataModel> response) {
                mProgressbar.dismiss();

                // A null body covers non-2xx replies as well as empty ones; both end in the
                // generic alert with no navigation.
                if (response.body() != null) {

                    StudentSpecificDataModel studentSpecificData = response.body();
                    ArrayList<NotificationChannelModel> subscribe_channel_list = studentSpecificData.getSubscribeChannels();
                    ArrayList<NotificationChannelModel> unsubscribe_channel_list = studentSpecificData.getUnsubscribeChannels();
                    SharedPreferences.Editor mEditor = mSharedPref.edit();

                    // A null currency leaves any earlier stored value in place, so the previously
                    // chosen student's currency remains.
                    if (studentSpecificData.getCurrency() != null) {
                        mEditor.putString("Currency", studentSpecificData.getCurrency());
                    }
                    if (deviceToken.length() > 0) {

                        if (subscribe_channel_list != null && subscribe_channel_list.size() > 0) {
                            Utility.subscribeFirebaseChannel(BaseActivity.this, BaseActivity.this, studentEnrollmentId, subscribe_channel_list);
                        }
                        if (unsubscribe_channel_list != null && unsubscribe_channel_list.size() > 0) {
                            Utility.unsubscribeFirebaseChannel(BaseActivity.this, BaseActivity.this, studentEnrollmentId, unsubscribe_channel_list);
                        }
                    }
                    // The menus are saved as a JSON array under InActiveMenus; when the reply has
                    // none, the earlier stored list stays.
                    if (studentSpecificData.getInActiveMenus() != null) {
                        mEditor.putString("InActiveMenus", new Gson().toJson(studentSpecificData.getInActiveMenus(),
                                new TypeToken<ArrayList<StudentInActiveMenusModel>>() {
                                }.getType()));
                    }
                    // commit writes synchronously, so the screen opened next reads the new
                    // currency and menus rather than stale ones.
                    mEditor.commit();

                    pageNavigation(isAllMenus);
                } else {
                    Utility.showAlertDialog(BaseActivity.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<StudentSpecificDataModel> call, @NonNull Throwable t) {
                mProgressbar.dismiss();
                Utility.showAlertDialog(BaseActivity.this);
            }
        });
    }

    /**
     * Opens the home screen, or FeeActivity when isAllMenus (the student's FeeDue) is false; a
     * home already below is cleared and opened anew for the switched student.
     */
    protected void pageNavigation(boolean isAllMenus) {
        Intent intent = new Intent(this, isAllMenus ? Theme2HomeActivity.class : FeeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
