/*
 * Shows a one-week calendar strip and, for the chosen date, the student's scheduled Zoom online
 * classes fetched from the school API, and lets the student join one through the Zoom SDK. On
 * activity creation it reads the student's identifiers from shared preferences, wires up the
 * calendar and the month arrows, loads today's classes and separately fetches the Zoom SDK key and
 * secret to initialise the SDK. Every date change goes through loadData, which sets the shared
 * date and header text before it requests that date's list. When the adapter calls joinMeeting,
 * the chosen class's number, id, password and type are stored in fields and the meeting is joined.
 * Once the SDK reports the user in the meeting, those same fields are posted back to record
 * attendance.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.adapter.OnlineZoomClassesOnDateAdapter;
import com.dalbenia.paramita.initsdk.InitAuthSDKCallback;
import com.dalbenia.paramita.initsdk.InitAuthSDKHelper;
import com.dalbenia.paramita.joinmeetingonly.JoinMeetingHelper;
import com.dalbenia.paramita.model.OnlineZoomClassesModel;
import com.dalbenia.paramita.model.ZoomCredentialsModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.TransparentProgressDialog;
import com.dalbenia.paramita.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

/**
 * Acts as its own SDK-init callback, meeting listener, adapter join callback and arrow click
 * listener, so all Zoom and UI events arrive at this one instance and share its fields.
 */
public class OnlineZoomClassesOnDateFragment extends Fragment implements InitAuthSDKCallback, MeetingServiceListener, OnlineZoomClassesOnDateAdapter.ScheduledMeeting, View.OnClickListener {

    private static final String TAG = OnlineZoomClassesOnDateFragment.class.getName();
    private Context context;
    private Activity activity;
    private WeekCalendar weekCalendar;
    private TransparentProgressDialog mProgressbar;
    private TextView mNoData, mMonthYear;
    private ListView mMeetings;
    private ImageView mLeftArrow, mRightArrow;

    private Typeface typeface;
    private OnlineZoomClassesOnDateAdapter.ScheduledMeeting scheduledMeeting;

    private ConnectivityManager conMgr;
    private String organizationName;

    /**
     * These start as "0" or empty and are overwritten from shared preferences in
     * onActivityCreated. The ID strings are later passed to Integer.parseInt, so they must hold
     * whole numbers. meetingNo and password are replaced for each class in joinMeeting.
     */
    private String meetingNo="0", name = "", enrollmentCode="", userID="0", studentEnrollmentID="0", password="", orgId="0", userTypeId = "0", branchId = "0", academicYearId = "0";

    /**
     * Set in joinMeeting and read later by saveOnlineClassJoinedStudent, so the attendance record
     * always describes the class tapped most recently.
     */
    private int meetingId, type;
    private ArrayList<OnlineZoomClassesModel> meetings;
    /**
     * date holds the month/day/year text sent with the class request. dayOfWeek is the "EEEE,dd"
     * text handed to the adapter, and whichever of a load (first load, date click, arrow) or a week
     * change ran last sets it.
     */
    private String date = "", dayOfWeek = "";

    /**
     * Captured once at construction, this marks "today" for the first load and for the date-click
     * check that treats today differently.
     */
    private Calendar myCalendar;
    /**
     * Becomes true after the first successful class list. onResume refreshes only after that, so
     * the first display does not send a second request on top of the one onActivityCreated already
     * makes.
     */
    private boolean isNotFirstTime = false;

    /**
     * Track the month shown in the header. monthInt is zero-based like Calendar.MONTH, 0 for
     * January through 11 for December.
     */
    private int monthInt, yearInt;
    private String monthName, year;

    public OnlineZoomClassesOnDateFragment() {
        meetings = new ArrayList<>();
        myCalendar = Calendar.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_zoom_classes_on_date,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field so the anonymous Retrofit callback can hand this fragment to the adapter
        // as its join callback.
        scheduledMeeting = this;
        activity = getActivity();
        context = activity.getApplicationContext();

        typeface = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        SharedPreferences sharedPreferences = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        // Each read falls back to the field's current value, so a missing key leaves the "0" or
        // empty default in place.
        organizationName = sharedPreferences.getString("OrganisationNameKey",
                organizationName);

        userID = sharedPreferences.getString("UseridKey", userID);
        studentEnrollmentID = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = sharedPreferences.getString("orgnizationIdKey", orgId);
        userTypeId = sharedPreferences.getString("UserTypeIdKey", userTypeId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        academicYearId = sharedPreferences.getString("academicyearIdKey", academicYearId);
        enrollmentCode = sharedPreferences.getString("EnrollmentCode","");
        name = sharedPreferences.getString("Name", name);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // Runs here because the fragment's view exists by now, and getView() must not be null for
        // the lookups.
        initializations();
    }


    private void initializations() {

        //Init. views
        mMeetings = (ListView) getView().findViewById(R.id.lst_meetings);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mMonthYear = (TextView) getView().findViewById(R.id.txv_month_year);
        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);

        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        mMeetings.setDividerHeight(0);

        mNoData.setTypeface(typeface);

        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        weekCalendar = (WeekCalendar) getView().findViewById(R.id.weekCalendar);
        // Converts the tapped Joda DateTime into a Calendar and records its month and year, so the
        // arrows step from the tapped month afterwards.
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateTime.getMillis());
                monthInt = calendar.get(Calendar.MONTH);
                yearInt = calendar.get(Calendar.YEAR);
                int currentDay = calendar.get(Calendar.DATE);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE,dd");
                dayOfWeek = simpleDateFormat.format(calendar.getTime());

                // If the tapped day is today, the strip is reset to start at today; any other day
                // is only marked as selected. Day, month and year must all match, so the same day
                // of another month takes the else branch.
                if(currentDay == myCalendar.get(Calendar.DATE) && monthInt == myCalendar.get(Calendar.MONTH) && yearInt == myCalendar.get(Calendar.YEAR))
                    weekCalendar.setStartDate(new DateTime(calendar));
                else
                    weekCalendar.setSelectedDate(new DateTime(calendar));

                // The header and the request date both come from the tapped day.
                loadData(calendar);
            }
        });

        // Swiping to another week only relabels the header with the month and year of that week's
        // first day and updates dayOfWeek. It fetches no classes and leaves monthInt and yearInt
        // unchanged.
        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(firstDayOfTheWeek.getMillis());

                String month = new SimpleDateFormat("MMMM", Locale.US).format(
                        calendar.getTime());
                String monthYear = month+" "+ String.valueOf(calendar.get(Calendar.YEAR));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE,dd");
                dayOfWeek = simpleDateFormat.format(calendar.getTime());

                mMonthYear.setText(monthYear);
            }
        });

        // Seeded from today so that the first arrow tap steps from the current month.
        monthInt = myCalendar.get(Calendar.MONTH);
        yearInt = myCalendar.get(Calendar.YEAR);

        // The first load below uses this same moment, so the list matches the highlighted day.
        weekCalendar.setStartDate(new DateTime(myCalendar));

        loadData(myCalendar);

        // The SDK is initialised only when this response arrives. A join attempted before then
        // stops at the not-initialized toast in onClickBtnJoinMeeting.
        getZoomCredentials();
    }

    private void loadData(Calendar calendar) {
        monthName = new SimpleDateFormat("MMMM", Locale.US).format(
                calendar.getTime());
        // The year comes from yearInt, not from the passed calendar. Every caller (initial seed,
        // date click, arrows) sets yearInt first, so the two agree.
        year = String.valueOf(yearInt);
        dayOfWeek = new SimpleDateFormat("EEEE,dd").format(calendar.getTime());

        mMonthYear.setText(monthName+" "+year);
        // Locale.US with MM/dd/yyyy gives two-digit month and day and a four-digit year, whatever
        // the device locale is.
        date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(
                calendar.getTime());

        getStudentZoomOnlineClasses();
    }


    /**
     * The arrows step the month with wraparound. Left from January (0) gives 11 and one year less.
     * Right from December (11) gives 0 and one year more.
     */
    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();

        if(view == mLeftArrow) {
            monthInt--;
            if(monthInt == -1) {
                monthInt = Calendar.DECEMBER;
                yearInt--;
            }
        }
        else if(view == mRightArrow) {
            monthInt++;
            if(monthInt == 12) {
                monthInt = Calendar.JANUARY;
                yearInt++;
            }
        }

        // The day is forced to 1, so each month change selects and loads the first day of the new
        // month.
        calendar.set(yearInt, monthInt, 1);
        weekCalendar.setSelectedDate(new DateTime(calendar));

        loadData(calendar);
    }


    /**
     * Called right after initSDK. It adds this fragment as a meeting listener only when the SDK
     * instance and its meeting service are both present.
     */
    private void registerListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK != null) {
            MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
            if (meetingService != null) {
                meetingService.addListener(this);
            }
        }
    }


    @Override
    public void onDestroy() {
        ZoomSDK sdk = ZoomSDK.getInstance();
        // The listener is removed only when the SDK reports it is initialized, which is the only
        // case in which this fragment could have been added.
        if (sdk.isInitialized()) {
            MeetingService meetingService = sdk.getMeetingService();
            meetingService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Analytics
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

        String user = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_SCHEDULED_ZOOM_ONLINE_CLASSES", bundle);

        // After a successful load, each resume re-requests the list for the date last set by
        // loadData.
        if(isNotFirstTime)
            getStudentZoomOnlineClasses();
    }


    /**
     * Joins with the meetingNo and password stored by joinMeeting. The display name is the
     * student's name followed by the enrollment code in parentheses, for example "N" and "C1" give
     * "N(C1)".
     */
    public void onClickBtnJoinMeeting() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // The SDK is uninitialized if the credential request has not completed or initialisation
        // failed.
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(context, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }

        zoomSDK.getMeetingService();
        int ret = JoinMeetingHelper.getInstance().joinMeetingWithNumber(context, meetingNo, password, this.name+"("+this.enrollmentCode+")");
        // The return code is only logged; no branch depends on it.
        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);

    }


    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode,
                                       int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode
                + ", internalErrorCode=" + internalErrorCode);

        if(meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(context, "Version of ZoomSDK is too low!", Toast.LENGTH_LONG).show();
        }

        // Each change to in-meeting status posts an attendance record, using the meetingId and
        // type from the last joinMeeting call.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            saveOnlineClassesJoinedUsers();
        }
    }


    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {

        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // Settings are applied and the listener is added only on success. On failure, the toast
        // shows both error codes.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(context,
                    "Failed to initialize Zoom SDK. Error: " + errorCode +", internalErrorCode=" + internalErrorCode,
                    Toast.LENGTH_LONG).show();
        } else {
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);

            ZoomSDK.getInstance().getMeetingService().addListener(this);
            Toast.makeText(context, "Initialize Zoom SDK successfully.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Log.e(TAG, "onZoomAuthIdentityExpired");
    }


    @Override
    public void joinMeeting(OnlineZoomClassesModel onlineZoomClassesModel) {

        // These fields are set even when the meeting number turns out empty. In that case no join
        // happens, but the stored id and type change.
        meetingNo = onlineZoomClassesModel.getMeetingNo();
        meetingId = onlineZoomClassesModel.getMeetingId();
        password = onlineZoomClassesModel.getPassword();
        type = onlineZoomClassesModel.getType();

        if(meetingNo!= null && meetingNo.length() > 0)
            onClickBtnJoinMeeting();
    }

    private void getZoomCredentials() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // The credential request goes out only when a connected network is available. Otherwise a
        // toast is shown and the SDK stays uninitialised until the fragment is recreated.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
            getZoomUserCredentials();
         else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    private void getZoomUserCredentials() {

        if(mProgressbar!=null && !mProgressbar.isShowing())
            mProgressbar.show();

        // orgId is parsed here, so a non-numeric stored value throws before the request is built.
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<ZoomCredentialsModel>> call = apiService.GetZoomCredentials(
                Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ZoomCredentialsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ZoomCredentialsModel>> call, Response<ArrayList<ZoomCredentialsModel>> response) {
                if (mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                if(response != null && response.body() != null) {
                    ArrayList<ZoomCredentialsModel> zoomCredentialsModels = response.body();
                    String sdkKey = "", sdkSecret = "";
                    // Only the first credential entry is used. With an empty list, initSDK still
                    // runs with the empty defaults, and its outcome arrives through
                    // onZoomSDKInitializeResult.
                    if(zoomCredentialsModels.size()>0) {
                        ZoomCredentialsModel zoomCredentialsModel = zoomCredentialsModels.get(0);
                        sdkKey = zoomCredentialsModel.getSdkKey();
                        sdkSecret = zoomCredentialsModel.getSdkSecret();
                        zoomCredentialsModel.getJwtToken();
                    }

                    // Passing this fragment as the callback routes the init result to
                    // onZoomSDKInitializeResult.
                    InitAuthSDKHelper.getInstance().initSDK(
                            context, OnlineZoomClassesOnDateFragment.this, sdkKey, sdkSecret);
                    registerListener();
                    if (isAdded())
                        getChildFragmentManager().beginTransaction().replace(R.id.zoom_tabs, new OnlineZoomClassesTabsFragment(sdkKey, sdkSecret)).commitAllowingStateLoss();
                }
                else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ArrayList<ZoomCredentialsModel>> call, Throwable t) {
                if (mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                Utility.showAlertDialog(activity);
            }
        });
    }


    private void getStudentZoomOnlineClasses() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        // The same connectivity check guards every request, so offline date changes only show a
        // toast and leave the previous list on screen.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
            getStudentZoomOnlineClassesByDate();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    private void getStudentZoomOnlineClassesByDate() {

        if(mProgressbar!=null && !mProgressbar.isShowing())
            mProgressbar.show();

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Three stored IDs are parsed as ints, and date is whatever loadData set last.
        Call<ArrayList<OnlineZoomClassesModel>> call = apiService.GetStudentZoomOnlineClassesByDate(
                Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId), Integer.parseInt(orgId),
                date, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<OnlineZoomClassesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OnlineZoomClassesModel>> call, Response<ArrayList<OnlineZoomClassesModel>> response) {
                if (mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                if(response != null && response.body() != null) {
                    meetings.clear();
                    // The field is replaced by the response list, and a fresh adapter is built
                    // each time with the current dayOfWeek.
                    meetings = response.body();


                    OnlineZoomClassesOnDateAdapter adapter = new OnlineZoomClassesOnDateAdapter(context, activity,
                            meetings, scheduledMeeting, dayOfWeek);
                    mMeetings.setAdapter(adapter);

                    isNotFirstTime = true;

                    // An empty list hides the ListView and shows the no-classes message instead.
                    if (meetings.size() > 0) {
                        mMeetings.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }
                    else {
                        mMeetings.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText("There are no online classes");
                    }
                }
                else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ArrayList<OnlineZoomClassesModel>> call, Throwable t) {
                if (mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                Utility.showAlertDialog(activity);
            }
        });

    }

    private void saveOnlineClassesJoinedUsers() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
            saveOnlineClassJoinedStudent();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }


    /**
     * No progress dialog is shown for this request; the callbacks only dismiss one that another
     * request may have left visible.
     */
    private void saveOnlineClassJoinedStudent() {

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        HashMap<String, String> param = new HashMap<String, String>();
        // Form fields come from the last joinMeeting plus the stored enrollment and user IDs.
        param.put("ZoomOnlineClassID", String.valueOf(meetingId));
        param.put("Type1", String.valueOf(type));
        param.put("StudentEnrollmentID", studentEnrollmentID);
        param.put("UserID", userID);
        param.put("apikey", Utility.getSchoolApiKey(context));


        Call<String> call = apiService.SaveOnlineClassJoinedUsers(param);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Any non-null body counts as success; its content is not checked.
                if(response == null || response.body() == null)
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    public void onStop() {

        // Dismisses the dialog so it does not stay up after the fragment stops while a request is
        // pending.
        if(mProgressbar!=null && mProgressbar.isShowing())
            mProgressbar.dismiss();

        super.onStop();
    }
}
