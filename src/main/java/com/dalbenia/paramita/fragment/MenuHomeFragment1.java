/*
 * Runs the student home screen: it reads the stored account IDs, social links and header details
 * from shared preferences, then fills a header with the student's name, class and photo, a
 * drop-down action popup and a dialog listing sibling accounts. After the view exists, network
 * work runs as a chain: the sibling list loads first, then the favourite menus become tabs over a
 * ViewPager, and, if any menus exist, the content counts become a bar chart. Picking a sibling
 * stores that student's data through Utility, re-reads the preferences and fetches inactive menus
 * and notification channels, and may redirect to FeeActivity. One shared progress dialog and one
 * preferences editor are used by every request and callback.
 */
package com.dalbenia.paramita.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.paramita.activity.ChangePasswordActivity;
import com.dalbenia.paramita.activity.FeeActivity;
import com.dalbenia.paramita.activity.GatePassTabbedActivity;
import com.dalbenia.paramita.activity.InfoActivity;
import com.dalbenia.paramita.activity.LoginActivity;
import com.dalbenia.paramita.activity.ProfileTabsActivity;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.activity.SiblingsListActivity;
import com.dalbenia.paramita.adapter.MenusViewPagerAdapter;
import com.dalbenia.paramita.adapter.ProfileSpinnerAdapter;
import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.model.NotificationChannelModel;
import com.dalbenia.paramita.model.SchoolContentResourceCountsModel;
import com.dalbenia.paramita.model.StudentInActiveMenusModel;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.model.StudentSpecificDataModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.TransparentProgressDialog;
import com.dalbenia.paramita.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MenuHomeFragment1 extends Fragment implements AdapterView.OnItemClickListener{

    /**
     * Host activity, captured in onActivityCreated; used for dialogs, the progress spinner,
     * analytics and finishing the screen after navigation or logout.
     */
    private Activity myActivity;
    /**
     * Loaded in initializations and applied to the chart axes and value labels, so it must be set
     * before initializeChart runs.
     */
    private Typeface tfLight;

    private MenuItem menuItemHome;

    private ImageButton mMenuOption;

    /**
     * Application context, used for system services, toasts, intents and preference access
     * throughout the fragment.
     */
    private Context context;
    /**
     * Every write through this editor uses commit(), so values are on disk before the next step,
     * such as starting LoginActivity, reads them.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPref;

    private FirebaseAnalytics mFirebaseAnalytics;

    private BarChart chart;
    /**
     * One spinner shared by all requests: each request shows it only if it is not already showing,
     * and each callback dismisses it if it is showing.
     */
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * Popup links; a link opens only when it is non-null, non-empty and not the literal text
     * "null", otherwise a toast is shown.
     */
    private String twitterUrl = "",instagramUrl = "",youtubeUrl = "",branchWebsiteUrl = "",facebookUrl = "";
    /**
     * IDs are kept as text with "0" as the default; the network calls turn them into ints with
     * Integer.parseInt, so each must hold numeric text by then. classId has no default and stays
     * null until the preference is read.
     */
    private String userID = "0", studentEnrollmentID = "0",orgId = "0",userTypeId = "0",branchId = "0",classId,academicYearId="0";
    /**
     * Read with a default of 0 and passed to the favourite-menus request.
     */
    private int languageId;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TextView mName,mSection;
    private ImageView mProfileIcon;
    private View mIndicator;
    private LinearLayout mGraphLL;

    /**
     * Header state for the chosen student; onItemClick overwrites the name, class and image, and
     * it stores the selected enrollment ID.
     */
    private String mStudentName = "",mClass = "",mStudentImg = "",organizationName,mSelectedEnrollmentId;
    private String path = "";
    private int mCount = 0;

    private Dialog mDialog;
    private RelativeLayout linearLayoutDialog;
    private ListView listViewProfile;

    /**
     * Holds the sibling list from the last successful response; a row position in the dialog
     * indexes straight into this list in onItemClick.
     */
    private ArrayList<StudentInfoModel> mStudentsList = new ArrayList<>();

    public MenuHomeFragment1() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; view lookups wait until onActivityCreated, when getView() is
     * non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu_home2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment adds no options menu; its actions live in the popup built in
        // initializations.
        setHasOptionsMenu(false);

        myActivity = getActivity();
        context = myActivity.getApplicationContext();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Tags the analytics session with this screen name and makes sure collection is on.
        mFirebaseAnalytics.setCurrentScreen(myActivity, "Slider Home Screen", null /* class override */);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Preferences must be read before initializations, because that method starts the sibling
        // request and the later requests parse these IDs.
        getDataFromPrefs();
        initializations();
    }

    /**
     * Each string read passes the current field value as its default, so a missing key keeps the
     * earlier value (for example "0") instead of clearing it. languageId is the exception: it
     * falls back to 0. navigateToNextScreen calls this again so the fields follow the switched
     * student.
     */
    private void getDataFromPrefs() {
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        academicYearId  = mSharedPref.getString("academicyearIdKey", academicYearId);
        orgId  = mSharedPref.getString("orgnizationIdKey",  orgId);
        userTypeId  = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId  = mSharedPref.getString("BranchIdKey", branchId);
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);
        classId  = mSharedPref.getString("ClassidKey",  classId);
        facebookUrl = mSharedPref.getString("FacebookURL",  facebookUrl);
        instagramUrl = mSharedPref.getString("InstagramURL",  instagramUrl);
        branchWebsiteUrl = mSharedPref.getString("BranchWebsiteUrl",  branchWebsiteUrl);
        twitterUrl = mSharedPref.getString("TwitterURL",  twitterUrl);
        youtubeUrl = mSharedPref.getString("YouTubeURL",  youtubeUrl);
    }

    /**
     * Binds the header views, builds the popup and its row handlers, creates the sibling dialog
     * and starts the request chain with getSiblingAccounts; the dialog must exist first because
     * the sibling response fills its list.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        tfLight = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        mGraphLL = getView().findViewById(R.id.ll_graph);
        chart = getView().findViewById(R.id.chart1);


        mIndicator = getView().findViewById(R.id.indicator);
        mProfileIcon = getView().findViewById(R.id.profile_icon);
        mName = getView().findViewById(R.id.user_name);
        mSection = getView().findViewById(R.id.section);

        // The graph stays hidden until getContentCounts finds at least one non-zero count.
        mGraphLL.setVisibility(View.GONE);

        path = mSharedPref.getString("ProfilePicPath", path);
        mStudentImg = path;
        mStudentName = mSharedPref.getString("Name", mStudentName);
        mClass = mSharedPref.getString("Class", mClass);

        // Picasso fetches the image and scales it to 40x40 with a centre crop, falling back to
        // nopicture if the load fails; an empty string goes straight to the placeholder.
        if(mStudentImg.length() > 0){
            Picasso.get().load(mStudentImg).error(R.drawable.nopicture).resize(40, 40).centerCrop().into(mProfileIcon);
        }
        else {
            Picasso.get().load(R.drawable.nopicture).resize(40, 40).centerCrop().into(mProfileIcon);
        }
        mName.setText(mStudentName);
        // Class and section are joined with a space, so when both are missing the label is a
        // single space.
        mSection.setText(mClass+" "+mSharedPref.getString("SectionNameKey", ""));

        mMenuOption =  getView().findViewById(R.id.pop_up_menu);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated with no parent; the row lookups further down search this
        // view, not the fragment's view.
        View popupView = inflater.inflate(R.layout.menus_layout, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        mMenuOption =  getView().findViewById(R.id.pop_up_menu);

        mMenuOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup anchored just below the tapped menu button.
                popupWindow.showAsDropDown(v);
            }
        });


        RelativeLayout mAddAccountRL = (RelativeLayout) popupView.findViewById(R.id.add_account);
        RelativeLayout mShowProfileRL = (RelativeLayout) popupView.findViewById(R.id.show_profile);
        RelativeLayout mChangePswdRL = (RelativeLayout) popupView.findViewById(R.id.change_password);
        RelativeLayout mRequestGatePassRL = (RelativeLayout) popupView.findViewById(R.id.request_gatepass);
        RelativeLayout mAboutUsRL = (RelativeLayout) popupView.findViewById(R.id.about_us);
        RelativeLayout mRateAppRL = (RelativeLayout) popupView.findViewById(R.id.rate_app);
        RelativeLayout mLogoutRL = (RelativeLayout) popupView.findViewById(R.id.action_logout);
        RelativeLayout mFbRL = (RelativeLayout) popupView.findViewById(R.id.facebook);
        RelativeLayout mYouTubeRL = (RelativeLayout) popupView.findViewById(R.id.youtube);
        RelativeLayout mBranchWebsite = (RelativeLayout) popupView.findViewById(R.id.web);
        RelativeLayout mTwitterRL = (RelativeLayout) popupView.findViewById(R.id.twitter);
        RelativeLayout mInstagramRL = (RelativeLayout) popupView.findViewById(R.id.instagram);


        // Every popup row runs its action and then dismisses the popup, so it never stays open
        // over the next screen.
        mAddAccountRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAccount();
                popupWindow.dismiss();
            }
        });

        mShowProfileRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile();

                popupWindow.dismiss();
            }
        });

        mChangePswdRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ChangePasswordActivity.class);
                startActivity(i);
                popupWindow.dismiss();
            }
        });

        // The gate-pass row appears only when the flag is exactly 1; the default 0 or any other
        // value hides it.
        int IsVisitorManagementEnabled =  mSharedPref.getInt("IsVisitorManagementEnabled", 0);

        if(IsVisitorManagementEnabled == 1){
            mRequestGatePassRL.setVisibility(View.VISIBLE);
        }
        else {
            mRequestGatePassRL.setVisibility(View.GONE);
        }

        mRequestGatePassRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGatePass();
                popupWindow.dismiss();
            }
        });

        mAboutUsRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo();

                popupWindow.dismiss();
            }
        });

        mRateAppRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();

                popupWindow.dismiss();
            }
        });

        mLogoutRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();

                popupWindow.dismiss();
            }
        });

        mFbRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A malformed URI or an intent with no app to handle it (startActivity throws
                // ActivityNotFoundException) lands in the catch block, which shows the same toast
                // as a missing link.
                if(facebookUrl != null && !facebookUrl.equalsIgnoreCase("null") && facebookUrl.length() > 0 ) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "Facebook Url not found", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "Facebook Url not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mYouTubeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null test must come before length(); the other link handlers use the same
                // order and the same toast-on-failure rule.
                if(youtubeUrl != null && youtubeUrl.length() > 0 && !youtubeUrl.equalsIgnoreCase("null")) {
                    try {
                        Uri webpage = Uri.parse(youtubeUrl);
                        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "youtube Url not found", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "youtube Url not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBranchWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(branchWebsiteUrl != null && branchWebsiteUrl.length() > 0 && !branchWebsiteUrl.equalsIgnoreCase("null")) {
                    try {
                        Uri webpage = Uri.parse(branchWebsiteUrl);
                        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "Branch Website Url not found", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "Branch Website Url not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTwitterRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(twitterUrl != null && twitterUrl.length() > 0 && !twitterUrl.equalsIgnoreCase("null")) {
                    try {
                        Uri webpage = Uri.parse(twitterUrl);
                        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "Twitter Url not found", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "Twitter Url not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mInstagramRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(instagramUrl != null && instagramUrl.length() > 0 && !instagramUrl.equalsIgnoreCase("null")) {
                    try {

                        Uri webpage = Uri.parse(instagramUrl);
                        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "Instagram Url not found", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "Instagram Url not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        createSiblingsDialog();

        getSiblingAccounts();
    }

    /**
     * Sets up the chart's look for the given labels. The x formatter captures names and maps each
     * whole x value to a label, so with the seven content names the value 3.0 becomes "Videos".
     * Negative or out-of-range values give an empty label.
     */
    private void initializeChart(final ArrayList<String> names) {

        int noOfLabels = names.size();

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl.setTypeface(tfLight);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole x values, which match the bar indices set
        // in setData.
        xl.setGranularity(1f);
        // One label per name, so with seven names each of the seven bars gets its own label.
        xl.setLabelCount(noOfLabels);
        xl.setTextSize(8f);
        xl.setTextColor(Color.rgb(75,75,75));
        // Labels are rotated 90 degrees so longer names such as "Assignments" fit under narrow
        // bars.
        xl.setLabelRotationAngle(90f);

        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The guard stops index errors when the chart asks for a label outside 0 to
                // names.size()-1.
                if(value>=0 && names.size()>(int)value) {
                    return names.get((int)value);
                }

                return "";
            }


        });

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setTypeface(tfLight);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(Color.rgb(75,75,75));
        // The axis starts at 0, so a bar's height is its full count even when every count is
        // large.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();

        l.setEnabled(false); // Hide the legend
    }

    /**
     * Turns the counts into bars with x = list index and y = count, so countList[i] sits under
     * names[i]. A second call reuses the existing first dataset and only swaps its values, keeping
     * the fills and formatter from the first build.
     */
    private void setData(ArrayList<Integer> countList) {

        ArrayList<BarEntry> yVals = new ArrayList<>();

        for (int i = 0; i < countList.size(); i++) {

            yVals.add(new BarEntry(
                    i,
                    countList.get(i),
                    getResources().getDrawable(R.drawable.star)));
        }

        BarDataSet set;

        // Existing data is updated in place and both the data and the chart are notified, so the
        // chart recomputes its ranges before it redraws.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(yVals);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set = new BarDataSet(yVals, "");

            // Each entry carries the star drawable, but icon drawing is off, so no icons appear.
            set.setDrawIcons(false);

            int startColor1 = ContextCompat.getColor(context, android.R.color.holo_orange_light);
            int startColor2 = ContextCompat.getColor(context, android.R.color.holo_blue_light);

            int startColor3 = ContextCompat.getColor(context, android.R.color.holo_orange_light);
            int startColor4 = ContextCompat.getColor(context, android.R.color.holo_green_light);

            int startColor5 = ContextCompat.getColor(context, android.R.color.holo_red_light);
            int endColor1 = ContextCompat.getColor(context, android.R.color.holo_blue_dark);

            int endColor2 = ContextCompat.getColor(context, android.R.color.holo_purple);
            int endColor3 = ContextCompat.getColor(context, android.R.color.holo_green_dark);

            int endColor4 = ContextCompat.getColor(context, android.R.color.holo_red_dark);
            int endColor5 = ContextCompat.getColor(context, android.R.color.holo_orange_dark);

            // Five gradient fills, each between two holo colours; the charting library picks a
            // fill by bar index modulo the fill count, so with seven bars the sixth and seventh
            // reuse the first two fills.
            List<Fill> fills = new ArrayList<>();
            fills.add(new Fill(startColor1, endColor1));
            fills.add(new Fill(startColor2, endColor2));
            fills.add(new Fill(startColor3, endColor3));
            fills.add(new Fill(startColor4, endColor4));
            fills.add(new Fill(startColor5, endColor5));
            set.setFills(fills);

            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Whole numbers with thousands grouping in the default locale's symbols; for
                    // example 1234.0 becomes "1,234" where the comma is the separator, and 0 shows
                    // as "0".
                    DecimalFormat format = new DecimalFormat("###,###,##0");
                    return format.format(value);
                }
            });

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);

            // Bars are one x unit wide and the x values are one unit apart, so neighbouring bars
            // touch with no gap.
            data.setBarWidth(1f);
            chart.setData(data);
        }
    }

    /**
     * Builds the sibling picker dialog once, titleless and cancelable by back or an outside tap,
     * and wires the header area to open it. Items come later, when getSiblingAccounts sets the
     * list adapter.
     */
    private void createSiblingsDialog() {

        mDialog = new Dialog(myActivity);
        // no title for the dialog
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.list_item_profile_data);

        mDialog.setCancelable(true);

        // This header area is looked up in the fragment's view, not in the dialog; tapping it
        // opens the dialog.
        linearLayoutDialog = (RelativeLayout) getView().findViewById(R.id.l1_dialog);

        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {

                WindowManager.LayoutParams wlp = window.getAttributes();

                // The dialog spans the full width and sits at the top, with dimming off, so the
                // screen behind stays fully visible.
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                wlp.gravity = Gravity.TOP;
                wlp.dimAmount = 0.0f;//Dim level. 0.0 - no dim, 1.0 - completely opaque.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);

            }
        }

        listViewProfile = (ListView) mDialog.findViewById(R.id.listview_profile);
        // The fragment itself handles row taps through onItemClick.
        listViewProfile.setOnItemClickListener(this);

        linearLayoutDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.show();
            }
        });
    }

    /**
     * Switches the app to the given student. When the server message is non-empty and not the text
     * "null", a non-cancelable alert shows it, and only status 1 goes on to pageNavigation; that
     * branch skips the inactive-menus request. Without a message it fetches inactive menus and
     * channels first.
     */
    public void navigateToNextScreen(StudentInfoModel students) {
        Utility.loadStudentData(context, students);
        // Preferences are re-read after Utility.loadStudentData so the IDs used by later requests
        // match whatever that call stored.
        getDataFromPrefs();

        final int status = students.getStatus();
        String message = students.getMessage();
        final StudentInfoModel studentData = students;

        if (message != null && message.length() > 0 && !message.equalsIgnoreCase("null")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
            builder.setMessage(message).setCancelable(false).setTitle("Alert").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                //send to next screen
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                    if (status == 1) {
                        boolean isAllMenus = studentData.getFeeDue();
                        pageNavigation(isAllMenus);
                    }
                }
            }).show();
        } else {
            // The enrollment ID must be numeric text; parseInt throws NumberFormatException
            // otherwise.
            int studentEnrollmentId = Integer.parseInt(students.getStudentEnrollmentId());
            // The fee-due flag decides the redirect in pageNavigation: false sends the user to
            // FeeActivity.
            final boolean isAllMenus = studentData.getFeeDue();
            getInActiveMenus(studentEnrollmentId, isAllMenus);
        }
    }

    private void getInActiveMenus(int studentEnrollmentId, boolean isAllMenus) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null with no network, which the first test catches before
        // isAvailable or isConnected is called.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getStudentInActiveMenus(studentEnrollmentId,isAllMenus);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the user, device and enrollment details and handles the reply: it saves the currency,
     * subscribes or unsubscribes notification channels, saves the inactive menus as JSON, then
     * runs pageNavigation and reloads the favourite menus.
     */
    private void getStudentInActiveMenus(final int studentEnrollmentId, final boolean isAllMenus) {

        try {
            String userId = mSharedPref.getString("UseridKey", "0");
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;

            String userName = mSharedPref.getString("usernamekey", "");
            // The device text is the platform name, the manufacturer and the model joined by
            // commas.
            String deviceDetails = "Android" +
                    "," + manufacturer +
                    "," + model;
            String deviceId = Utility.getDeviceId(myActivity);
            final String deviceToken = mSharedPref.getString("regId", "");

            String package_Name = context.getPackageName();
            String ablyApiKey = mSharedPref.getString("AblyApiKey","");
            String ablyDeviceId = mSharedPref.getString("AblyDeviceId","");


            if(mProgressbar != null && !mProgressbar.isShowing()){
                mProgressbar.show();
            }

            ApiInterface apiService =
                    ApiClient.getClient1(context).create(ApiInterface.class);

            Call<StudentSpecificDataModel> call = apiService.GetChannelsAndInActiveMenus(userName, userId, studentEnrollmentId, deviceToken,
                    "Android", deviceId, deviceDetails, Utility.getSchoolApiKey(context));

            call.enqueue(new Callback<StudentSpecificDataModel>() {
                @Override
                public void onResponse(@NonNull Call<StudentSpecificDataModel> call, @NonNull Response<StudentSpecificDataModel> response) {

                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                    // Retrofit gives a null body for unsuccessful responses, so a null body and a
                    // transport failure both end in the same alert.
                    if (response != null && response.body() != null) {

                        StudentSpecificDataModel studentSpecificData = response.body();
                        ArrayList<StudentInActiveMenusModel> inActiveMenus = studentSpecificData.getInActiveMenus();
                        ArrayList<NotificationChannelModel> subscribe_channel_list = studentSpecificData.getSubscribeChannels();
                        ArrayList<NotificationChannelModel> unsubscribe_channel_list = studentSpecificData.getUnsubscribeChannels();

                        String currency = studentSpecificData.getCurrency();

                        // The currency is stored only when the server sends one, so a null keeps
                        // the previously saved value.
                        if(currency != null){
                            mEditor.putString("Currency", currency);
                            mEditor.commit();
                        }
                        // Channel changes apply only when a stored device token exists; each list
                        // is used only when it is non-empty.
                        if (deviceToken != null && deviceToken.length() > 0) {

                            if (subscribe_channel_list != null && subscribe_channel_list.size() > 0) {

                                Utility.subscribeFirebaseChannel(context, myActivity,
                                        studentEnrollmentId, subscribe_channel_list);
                            }

                            if (unsubscribe_channel_list != null && unsubscribe_channel_list.size() > 0) {

                                Utility.unsubscribeFirebaseChannel(context, myActivity, studentEnrollmentId, unsubscribe_channel_list);
                            }
                        }

                        if (inActiveMenus != null) {

                            // The TypeToken keeps the list's element type for Gson, so the saved
                            // JSON has the StudentInActiveMenusModel fields. A null list leaves
                            // the old "InActiveMenus" value in place.
                            Type inActiveMenusType = new TypeToken<ArrayList<StudentInActiveMenusModel>>() {
                            }.getType();

                            Gson gson = new Gson();
                            String json = gson.toJson(inActiveMenus, inActiveMenusType);

                            mEditor.putString("InActiveMenus", json);
                            mEditor.commit();

                        }

                        // The redirect check runs before the favourites reload; when isAllMenus is
                        // false the host activity is finished, but the favourites request is still
                        // sent.
                        pageNavigation(isAllMenus);

                        getFavouriteMenuList();

                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StudentSpecificDataModel> call, @NonNull Throwable t) {

                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Redirects to FeeActivity and finishes the host when isAllMenus is false; when it is true the
     * user stays on this screen.
     */
    private void pageNavigation(final boolean isAllMenus) {

        if (!isAllMenus) {

            Intent intent = new Intent(context, FeeActivity.class);

            startActivity(intent);
            myActivity.finish();

        }
    }

    /**
     * The same connectivity test as getInActiveMenus, used before the favourites request; with no
     * network only a toast is shown and no later request runs.
     */
    private void getFavouriteMenuList() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            getFavouriteMenus();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the favourite menus for the organisation, user type, branch and language, and turns
     * them into tabs with a matching ViewPager. orgId, userTypeId and branchId must hold numeric
     * text, or parseInt throws before the call is queued.
     */
    private void getFavouriteMenus() {

        if(mProgressbar != null && !mProgressbar.isShowing()){
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<MenuModelClass>> call = apiService.GetFavouriteMenuList(Integer.parseInt(orgId),
                Integer.parseInt(userTypeId), Integer.parseInt(branchId),
                languageId, Utility.getSchoolApiKey(context));

        call.enqueue(new Callback<ArrayList<MenuModelClass>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<MenuModelClass>> call, @NonNull Response<ArrayList<MenuModelClass>> response) {

                if (response != null && response.body() != null) {
                    ArrayList<MenuModelClass> menuFolderModelClasses = response.body();
                    // Tabs and pages are built from the list Utility.getMenuWithOutUrls returns,
                    // not from the raw response.
                    ArrayList<MenuModelClass> mFavouriteMenuList = Utility.getMenuWithOutUrls(context, menuFolderModelClasses);

                    // The callback can arrive after the fragment's view is gone; in that case the
                    // tabs are skipped but the spinner is still dismissed.
                    if(getView() != null) {
                        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);

                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                        viewPager = (ViewPager) getView().findViewById(R.id.pager);
                        // A reload replaces the earlier load's tab and page listeners.
                        tabLayout.clearOnTabSelectedListeners();
                        viewPager.clearOnPageChangeListeners();
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // A tab tap moves the pager to the page with the same index.
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        if (mFavouriteMenuList != null && mFavouriteMenuList.size() > 0) {

                            tabLayout.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);

                            // Fewer than three menus gives fixed, centred tabs; for example two
                            // menus fill the row, while five become a scrollable strip.
                            if (mFavouriteMenuList.size() < 3) {
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                            } else {
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }

                            // Existing tabs are cleared first so a repeated response does not add
                            // the same titles twice.
                            tabLayout.removeAllTabs();

                            for (MenuModelClass favouriteMenu : mFavouriteMenuList) {
                                tabLayout.addTab(tabLayout.newTab().setText(favouriteMenu.getMenuTitle()));
                            }

                            final TabLayout.TabLayoutOnPageChangeListener mTabLayoutMenusOnPageChangeListener =
                                    new TabLayout.TabLayoutOnPageChangeListener(tabLayout);

                            // Pager swipes update the selected tab; together with the tab listener
                            // above, this keeps tabs and pages in step both ways.
                            viewPager.addOnPageChangeListener(mTabLayoutMenusOnPageChangeListener);

                            // Tab i and page i both come from mFavouriteMenuList[i], so both
                            // follow the same list order.
                            final MenusViewPagerAdapter adapter =
                                    new MenusViewPagerAdapter(context, getChildFragmentManager(), mFavouriteMenuList);
                            viewPager.setAdapter(adapter);

                            // Content counts are requested only when there is at least one
                            // favourite menu; with none, the graph stays hidden.
                            getSchoolContentCounts();

                        } else {

                            tabLayout.setVisibility(View.GONE);
                            viewPager.setVisibility(View.GONE);
                        }
                    }
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                } else {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<MenuModelClass>> call, @NonNull Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * The same connectivity test again; with no network the graph keeps its current visibility and
     * a toast is shown.
     */
    private void getSchoolContentCounts() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            getContentCounts();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the content counts for the organisation, academic year, branch and class, and shows
     * them as a seven-bar chart. All four IDs are parsed with parseInt, so classId must have been
     * stored as numeric text before this runs.
     */
    private void getContentCounts() {

        if(mProgressbar != null && !mProgressbar.isShowing()){
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<SchoolContentResourceCountsModel>> call = apiService.GetContentCounts( Integer.parseInt(orgId),
                Integer.parseInt(academicYearId), Integer.parseInt(branchId),
                Integer.parseInt(classId), Utility.getSchoolApiKey(context));

        call.enqueue(new Callback<ArrayList<SchoolContentResourceCountsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<SchoolContentResourceCountsModel>> call, @NonNull Response<ArrayList<SchoolContentResourceCountsModel>> response) {

                if (response != null && response.body() != null) {

                    ArrayList<SchoolContentResourceCountsModel> schoolContentCountsList = response.body();

                    // Only the first element of the response is charted; an empty list hides the
                    // graph.
                    if(schoolContentCountsList.size() > 0){

                        SchoolContentResourceCountsModel schoolCounts = schoolContentCountsList.get(0);

                        if(schoolCounts != null){

                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<Integer> counts = new ArrayList<>();

                            int filesCount = schoolCounts.getFilesCount();
                            int linksCount = schoolCounts.getLinksCount();
                            int questionsCount = schoolCounts.getQuestionsCount();
                            int videosCount = schoolCounts.getVideoCount();
                            int activitiesCount = schoolCounts.getActivities();
                            int assignmentsCount = schoolCounts.getAssignments();
                            int flashCardsCount = schoolCounts.getFlashCards();

                            // the graph is shown only when at least one count is non-zero
                            boolean hasContent = !(filesCount == 0 && linksCount == 0 && questionsCount == 0
                                    && videosCount == 0 && activitiesCount == 0
                                    && assignmentsCount == 0 && flashCardsCount == 0);

                            // When at least one count is non-zero, all seven bars are drawn,
                            // including zeros. For example files 2 and everything else 0 gives
                            // seven bars with only "Files" above zero; all zeros hides the graph
                            // instead.
                            if (hasContent) {

                                // Names and counts are added in pairs, so index i in both lists
                                // refers to the same category and becomes bar x = i.
                                names.add("Files");
                                counts.add(filesCount);
                                names.add("Links");
                                counts.add(linksCount);
                                names.add("Questions");
                                counts.add(questionsCount);
                                names.add("Videos");
                                counts.add(videosCount);
                                names.add("Activities");
                                counts.add(activitiesCount);
                                names.add("Assignments");
                                counts.add(assignmentsCount);
                                names.add("FlashCards");
                                counts.add(flashCardsCount);

                                mGraphLL.setVisibility(View.VISIBLE);

                                // The chart is configured with the labels before the data is set,
                                // so the label count and the formatter are ready for the seven
                                // bars.
                                initializeChart(names);
                                setData(counts);

                            }
                            else {
                                mGraphLL.setVisibility(View.GONE);
                            }
                        }
                        else {
                            mGraphLL.setVisibility(View.GONE);
                        }
                    }
                    else {
                        mGraphLL.setVisibility(View.GONE);
                    }

                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }


                } else {
                    // An unsuccessful response hides the graph as well as showing the alert; a
                    // transport failure only shows the alert and leaves the graph's visibility as
                    // it was.
                    mGraphLL.setVisibility(View.GONE);

                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<SchoolContentResourceCountsModel>> call, @NonNull Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * The popup row ignores the returned value; the same holds for addAccount, showInfo,
     * requestGatePass, rateTheApp and logout, which always return true.
     */
    public boolean showProfile(){

        Intent intent = new Intent(context,ProfileTabsActivity.class);
        startActivity(intent);
        return true;
    }

    public boolean addAccount(){
        Intent intent = new Intent(context,SiblingsListActivity.class);
        startActivity(intent);
        return true;
    }
    public boolean showInfo(){

        Intent intent = new Intent(context,InfoActivity.class);
        startActivity(intent);

        return true;
    }

    public boolean requestGatePass(){

        Intent intent = new Intent(context,GatePassTabbedActivity.class);
        startActivity(intent);

        return true;
    }

    public boolean rateTheApp(){

        // The store link is the playstore_url string resource with this app's package name
        // appended.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.playstore_url)+context.getPackageName())));

        return true;
    }

    /**
     * Asks for confirmation before logging out. On YES, the server logout runs only when Utility
     * reports a network, but the local flags are cleared either way; then LoginActivity opens in a
     * fresh task and the old back stack is cleared.
     */
    public boolean logout(){

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(myActivity, R.style.MyDialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setMessage("Are you sure you want logout");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (Utility.hasNetworkConnection(context))
                    Utility.LogoutStudent(context);

                mEditor.putBoolean("AblyActivated", false);
                mEditor.putString("AblyDeviceId", "");
                mEditor.putBoolean("isloggedin", false);
                // The login flags are committed before LoginActivity starts, so that screen reads
                // the logged-out state.
                mEditor.commit();

                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("From","FromSplash");
                // To clean up all activities
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                myActivity.finish();

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
        return true;
    }

    /**
     * Fetches the siblings using the main_user_id and main_student_enrollment_id preferences
     * rather than the currently selected student's IDs. A successful reply refills the dialog list
     * and then starts the favourite-menus request; a failure stops the chain with an alert.
     */
    private void getSiblingAccounts() {

        if(mProgressbar != null && !mProgressbar.isShowing()){

            mProgressbar.show();
        }

        String mainUserId = mSharedPref.getString("main_user_id", "0");
        String mainStudentEnrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<StudentInfoModel>> call = apiService.
                getSiblingAccounts(mainStudentEnrollmentId,
                        mainUserId, Utility.getSchoolApiKey(context));

        call.enqueue(new Callback<ArrayList<StudentInfoModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<StudentInfoModel>> call, @NonNull Response<ArrayList<StudentInfoModel>> response) {

                if(mProgressbar != null && mProgressbar.isShowing()){

                    mProgressbar.dismiss();
                }

                if(response != null && response.body() != null){

                    mStudentsList.clear();
                    // The list field now points to the response list, which the new adapter and
                    // onItemClick both use.
                    mStudentsList = response.body();

                    ProfileSpinnerAdapter profileSpinnerAdapter = new ProfileSpinnerAdapter(context,mStudentsList);
                    listViewProfile.setAdapter(profileSpinnerAdapter);

                    getFavouriteMenuList();
                }
                else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<StudentInfoModel>> call,@NonNull Throwable t) {

                if(mProgressbar != null && mProgressbar.isShowing()){

                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    private int getStudentPos(List<StudentInfoModel> studentsList) {
        for(int i = 0; i < studentsList.size();i++){

            boolean isIdPresent = studentEnrollmentID.equalsIgnoreCase(studentsList.get(i).getStudentEnrollmentId());

            if(isIdPresent){

                return i;
            }
        }
        return 0;
    }

    public static final String TAG = "com.dalbenia.paramita.fragment.MenuHomeFragment1";
    @Override
    public void onResume() {

        // Each time the screen resumes it logs a page event that carries the stored user name.
        String username = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);
        mFirebaseAnalytics.logEvent("PAGE_MENU_HOME", params);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Any spinner left over from a pending request is dismissed when the screen pauses; this
        // relies on mProgressbar having been created in initializations.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    /**
     * Handles a tap in the sibling dialog: position indexes mStudentsList, the chosen entry is
     * passed to navigateToNextScreen, and then the header is refreshed with that student's class,
     * name and photo.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        navigateToNextScreen(mStudentsList.get(position));

        if(mStudentsList.size() > 0){
            mSelectedEnrollmentId = mStudentsList.get(position).getStudentEnrollmentId();
            mClass = mStudentsList.get(position).getClassName();
            mStudentName = mStudentsList.get(position).getFullName();
            mStudentImg = mStudentsList.get(position).getPhotoUpload();
        }

        if(mStudentImg.length() > 0){
            Picasso.get().load(mStudentImg).error(R.drawable.nopicture).resize(40, 40).centerCrop().into(mProfileIcon);
        }
        else {
            Picasso.get().load(R.drawable.nopicture).resize(40, 40).centerCrop().into(mProfileIcon);
        }
        mName.setText(mStudentName);
        // The section name is read after navigateToNextScreen has called Utility.loadStudentData,
        // so it reflects whatever that call stored.
        mSection.setText(mClass + " " + mSharedPref.getString("SectionNameKey", ""));

        // The dialog closes only after the header has been refreshed, so the new student's details
        // are already shown.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

}
