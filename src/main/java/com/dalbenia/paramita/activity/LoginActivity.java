/*
 * Launcher screen: signs a parent in with user name and password. A successful reply stores the
 * school API key and settings, the credentials and the main account ids, then the students list
 * opens. An account already signed in goes straight on to that list.
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Opened once in onCreate, then read for the signed-in check and written by the login
     * callback.
     */
    private SharedPreferences mSharedPref;
    private EditText mUserName, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Only the success path below sets this flag. When it is set the layout is never inflated
        // and the input fields stay null, which does no harm because openSiblings finishes this
        // screen.
        if (mSharedPref.getBoolean("isloggedin", false)) {
            openSiblings();
            return;
        }
        setContentView(R.layout.activity_login);
        mUserName = findViewById(R.id.edt_user_name);
        mPassword = findViewById(R.id.edt_password);
        Button mSignIn = findViewById(R.id.btn_sign_in);
        mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed but the password is not: a name of only spaces counts
                // as empty, while spaces in a password are sent as typed.
                String userName = mUserName.getText().toString().trim();
                String password = mPassword.getText().toString();
                if (userName.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please enter user name", Toast.LENGTH_SHORT).show();
                } else if (password.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please enter password", Toast.LENGTH_SHORT).show();
                } else {
                    login(userName, password);
                }
            }
        });
    }

    /**
     * Sends the credentials and reads the reply body as a raw string, which is parsed as JSON
     * below.
     */
    private void login(final String userName, final String password) {
        ApiInterface apiService = ApiClient.getClient1(this).create(ApiInterface.class);
        apiService.ParentLogin(userName, password).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Retrofit leaves the body null for non-2xx replies, so the toast shows the HTTP
                // reason phrase instead.
                if (response.body() == null) {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(response.body());
                    // Status is compared ignoring case, so "SUCCESS" passes. A missing Status
                    // reads as empty text and fails, and then Message is shown, which may be empty
                    // too.
                    if (!"Success".equalsIgnoreCase(reply.optString("Status"))) {
                        Toast.makeText(LoginActivity.this, reply.optString("Message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getString throws for a missing SchoolApiKey, UserID or StudentEnrollmentID
                    // while the chain is still being built, so commit never runs and nothing is
                    // stored. The opt values fall back to empty text or 0. commit is synchronous,
                    // so the students list reads the new ids.
                    mSharedPref.edit()
                            .putString("SchoolApiKey", reply.getString("SchoolApiKey"))
                            .putString("usernamekey", userName)
                            .putString("passwordkey", password)
                            .putBoolean("isloggedin", true)
                            .putString("main_user_id", reply.getString("UserID"))
                            .putString("main_student_enrollment_id", reply.getString("StudentEnrollmentID"))
                            .putString("schoolServiceURLKey", reply.optString("SchoolServiceURL"))
                            .putInt("IsVisitorManagementEnabled", reply.optInt("IsVisitorManagementEnabled"))
                            .putString("BranchWebsiteUrl", reply.optString("BranchWebsiteUrl"))
                            .commit();
                    openSiblings();
                } catch (JSONException e) {
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to the toast.
                Toast.makeText(LoginActivity.this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openSiblings() {
        startActivity(new Intent(this, SiblingsListActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the list does not
        // come back here.
        finish();
    }
}
