/*
 * One page of OnlineZoomClassesTabsFragment. It loads today's online classes with the same call as
 * OnlineZoomClassesOnDateFragment and keeps those not yet ended ("Upcoming" argument true) or
 * those already ended (false), comparing each class's end time with the current time.
 * The SDK is initialised with the key and secret arguments when it is not yet; join taps go to the
 * by-date screen that holds the tabs, so that its meeting listener records the class joined.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.adapter.OnlineZoomClassesOnDateAdapter;
import com.dalbenia.paramita.initsdk.InitAuthSDKCallback;
import com.dalbenia.paramita.initsdk.InitAuthSDKHelper;
import com.dalbenia.paramita.model.OnlineZoomClassesModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.ListCallback;
import com.dalbenia.paramita.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

/**
 * onActivityCreated reads the Upcoming flag and starts SDK setup when it is needed. It then
 * requests the student's classes for today's date and filters them by end time in show. The kept
 * classes go to an adapter that reports join taps to this fragment. joinMeeting only passes each
 * tap upward, and onZoomSDKInitializeResult only reports failures.
 */
public class OnlineZoomClassesListFragment extends Fragment implements OnlineZoomClassesOnDateAdapter.ScheduledMeeting, InitAuthSDKCallback {

    private Activity activity;
    private ListView mMeetings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_zoom_classes_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        mMeetings = getView().findViewById(R.id.lst_meetings);
        // Arguments are required here. An absent Upcoming flag reads as false, which gives the
        // ended list.
        final boolean upcoming = getArguments().getBoolean("Upcoming");

        // The outcome is reported to onZoomSDKInitializeResult. The list request below is sent
        // whatever that outcome is.
        if (!ZoomSDK.getInstance().isInitialized())
            InitAuthSDKHelper.getInstance().initSDK(activity.getApplicationContext(), this,
                    getArguments().getString("SdkKey"), getArguments().getString("SdkSecret"));

        SharedPreferences sharedPreferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        ApiInterface apiService = ApiClient.getClient1(activity).create(ApiInterface.class);
        // Today's date is formatted with the US locale, so the digits and field order don't change
        // with the device language.
        apiService.GetStudentZoomOnlineClassesByDate(
                Integer.parseInt(sharedPreferences.getString("studentEnrollmentIdKey", "0")),
                Integer.parseInt(sharedPreferences.getString("academicyearIdKey", "0")),
                Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0")),
                new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), Utility.getSchoolApiKey(activity))
                .enqueue(new ListCallback<OnlineZoomClassesModel>(activity) {
                    @Override
                    public void show(ArrayList<OnlineZoomClassesModel> classes) {
                        // Times come as "09:45 AM"; both sides are parsed to the same day.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                        ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();
                        try {
                            // For example, at 10:00 AM a class ending 09:45 AM is before now and
                            // lands in the ended list, the one with Upcoming false. A class ending
                            // 11:00 AM lands in the upcoming list.
                            Date now = timeFormat.parse(timeFormat.format(new Date()));
                            for (OnlineZoomClassesModel model : classes) {
                                // before(now) is true for ended classes, and a class is kept when
                                // that differs from upcoming. A class ending exactly now is not
                                // before it, so it counts as upcoming.
                                if (timeFormat.parse(model.getEndTime()).before(now) != upcoming)
                                    meetings.add(model);
                            }
                        } catch (ParseException e) {
                            // One unparsable end time stops the loop. Classes added before it are
                            // still shown, and later ones are dropped.
                            e.printStackTrace();
                        }
                        // This fragment is the adapter's ScheduledMeeting, so join taps arrive at
                        // joinMeeting below.
                        mMeetings.setAdapter(new OnlineZoomClassesOnDateAdapter(activity, activity, meetings,
                                OnlineZoomClassesListFragment.this, ""));
                    }
                });
    }

    /**
     * Forwards two fragment levels up. The grandparent must implement ScheduledMeeting or the cast
     * throws ClassCastException.
     */
    @Override
    public void joinMeeting(OnlineZoomClassesModel model) {
        ((OnlineZoomClassesOnDateAdapter.ScheduledMeeting) getParentFragment().getParentFragment()).joinMeeting(model);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // Only a failure is shown, as a long toast with the error code; success is silent.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS)
            Toast.makeText(activity, "Failed to initialize Zoom SDK. Error: " + errorCode, Toast.LENGTH_LONG).show();
    }

    /**
     * Nothing is done when the identity expires.
     */
    @Override
    public void onZoomAuthIdentityExpired() {
    }
}
