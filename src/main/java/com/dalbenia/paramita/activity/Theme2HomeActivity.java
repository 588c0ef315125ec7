/*
 * Hosts a home screen with a bottom tab bar, a floating button that slides a menu fragment over
 * the whole layout, and a container that shows one fragment at a time. On creation it reads stored
 * organisation, user and language settings and the launching intent's extras. loadPage then
 * chooses one of four paths: show the home menu, jump to another activity, show notifications, or
 * fetch the server menu list and open the entry whose name matches. Taps on the slide-over menu
 * come back through replaceMenuFragment, which routes each item to an activity, an in-app web
 * page, an external viewer or a tab fragment. isUp records whether the slide-over is shown: an
 * open sets it and every close (also a tab's) clears it.
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.paramita.R;
import com.dalbenia.paramita.fragment.BottomSheetDialog1;
import com.dalbenia.paramita.fragment.MenuHomeFragment1;
import com.dalbenia.paramita.fragment.ModuleWiseMenuTabsFragment;
import com.dalbenia.paramita.fragment.NotificationsFragment;
import com.dalbenia.paramita.fragment.SettingsFragment;
import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.model.ModuleModelClass;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.Constants;
import com.dalbenia.paramita.utils.TransparentProgressDialog;
import com.dalbenia.paramita.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Theme2HomeActivity extends BaseActivity implements BottomSheetDialog1.OnMenuClick, View.OnClickListener {

    public static final String TAG = Theme2HomeActivity.class.getName();
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy. It owns the
     * progress dialog and the alert dialogs shown after a menu request, so it is null once the
     * activity is destroyed.
     */
    public static AppCompatActivity mActivityObj = null;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private Context context;
    private String notiType = "", menuTitle = "";
    private String orgName = "";
    private String mOrganisationName, mBranchName, orgId, userTypeId = "0", branchId = "0";
    private ImageButton home_nav, manage_nav, notification_nav, live_nav;
    /**
     * True while the slide-over menu fragment is shown. onClick and backPress read it to choose
     * between opening, closing or leaving.
     */
    private Boolean isUp = false;
    private String studentGuid = "";
    private int themeId = 1;
    private ImageView mFabIcon;
    private RelativeLayout mFabRL;
    /**
     * One menu fragment instance created in onCreate. openFabDialog adds this same instance and
     * closeFabDialog removes it.
     */
    private Fragment frag = null;
    private BottomSheetDialog1.OnMenuClick onMenuClick = null;
    private int languageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        setContentView(R.layout.activity_theme2_home);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Profile Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        mActivityObj = this;
        context = getApplicationContext();

        onMenuClick = this;
        // The fragment is given this activity, which implements its OnMenuClick callback; menu
        // taps reach replaceMenuFragment below.
        frag = new BottomSheetDialog1(this);

        mProgressbar = new TransparentProgressDialog(mActivityObj, R.drawable.spinner_loading_imag);

        // Runtime permissions exist only from API 23, so the request is skipped on older devices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }

        // initializations ends by calling loadPage, so the first fragment or redirect is decided
        // during onCreate.
        initializations();
    }

    private void initializations() {
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each read falls back to the field's current value, so a missing key keeps the defaults
        // declared above, such as theme 1 and user type and branch "0".
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        studentGuid = mSharedPref.getString("StudentGUID", studentGuid);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);

        mOrganisationName = mSharedPref.getString("OrganisationNameKey", mOrganisationName);

        // orgId, userTypeId and branchId are stored as strings and are parsed to integers only
        // when getMenus builds its request.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // Reads the same key as mOrganisationName but falls back to the app name, so the home tab
        // always gets a title.
        orgName = mSharedPref.getString("OrganisationNameKey", getResources().getString(R.string.app_name));

        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);

        // Intent extras pick the start page. ToActivity stays empty when the extra is absent, and
        // loadPage treats that as the home tab.
        String ToActivity = "";
        if (getIntent().hasExtra("type"))
            notiType = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("ToActivity"))
            ToActivity = getIntent().getStringExtra("ToActivity");
        if (getIntent().hasExtra("MenuTitle"))
            menuTitle = getIntent().getStringExtra("MenuTitle");

        home_nav = (ImageButton) findViewById(R.id.home_nav1);
        manage_nav = (ImageButton) findViewById(R.id.users_nav);
        notification_nav = (ImageButton) findViewById(R.id.noti_nav);
        live_nav = (ImageButton) findViewById(R.id.live_nav);

        mFabRL = (RelativeLayout) findViewById(R.id.rl_fab);
        mFabIcon = (ImageView) findViewById(R.id.fab_icon);
        mFabIcon.setImageResource(R.drawable.circle_group);

        // All four tabs and the floating button share one listener, and onClick tells them apart
        // by comparing view identity.
        home_nav.setOnClickListener(this);
        manage_nav.setOnClickListener(this);
        notification_nav.setOnClickListener(this);
        live_nav.setOnClickListener(this);

        mFabRL.setOnClickListener(this);

        loadPage(ToActivity);
    }

    @Override
    public void onClick(View v) {
        // Each tab first closes the slide-over, then clears the other tabs' tint and tints the
        // chosen one before swapping the container fragment.
        if (v == home_nav) {
            closeFabDialog();
            live_nav.clearColorFilter();
            notification_nav.clearColorFilter();
            manage_nav.clearColorFilter();
            home_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
            replaceFragment(new MenuHomeFragment1(), orgName, "Home");
        } else if (v == manage_nav) {
            closeFabDialog();
            finish();
        } else if (v == notification_nav) {
            closeFabDialog();
            home_nav.clearColorFilter();
            manage_nav.clearColorFilter();
            live_nav.clearColorFilter();
            notification_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
            replaceFragment(new NotificationsFragment(), "Notifications", "notifications");
        } else if (v == live_nav) {
            closeFabDialog();
            home_nav.clearColorFilter();
            manage_nav.clearColorFilter();
            notification_nav.clearColorFilter();
            live_nav.clearColorFilter();
            live_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
            replaceFragment(new SettingsFragment(), "Settings", "settings");
        } else if (v == mFabRL) {
            if (isUp) {
                closeFabDialog();
            } else {
                openFabDialog();
            }
        }
    }

    /**
     * Replaces android.R.id.content, the activity's root content view, so the menu is drawn over
     * the whole layout. The icon swap marks the open state.
     */
    private void openFabDialog() {
        mFabIcon.setImageResource(R.drawable.group);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.grow_from_bottom, R.anim.shrink_from_top);
        ft.replace(android.R.id.content, frag, "BottomSheetDialog1").commit();
        isUp = !isUp;
    }

    /**
     * Removes the shared menu fragment and restores the closed icon, using the same animations as
     * openFabDialog.
     */
    private void closeFabDialog() {
        mFabIcon.setImageResource(R.drawable.circle_group);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fm.getBackStackEntryCount();
        ft.setCustomAnimations(R.anim.grow_from_bottom, R.anim.shrink_from_top);
        ft.remove(frag).commitAllowingStateLoss();
        isUp = false;
    }

    private void loadPage(String ToActivity) {

        // Empty, null, or the literal text "null" shows the home tab. For example, ToActivity
        // "schoolstore" starts SchoolStoreHomeActivity and finishes this one, so Back does not
        // return here. "General" simulates a notifications tap so that the tab tint and the
        // fragment stay consistent.
        if (ToActivity == null || ToActivity.length() == 0 || ToActivity.equalsIgnoreCase("null")) {
            live_nav.clearColorFilter();
            notification_nav.clearColorFilter();
            manage_nav.clearColorFilter();
            home_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
            replaceFragment(new MenuHomeFragment1(), orgName, "Home");
        } else {
            if (ToActivity.equalsIgnoreCase("feedetails")) {
                startActivity(new Intent(context, FeeActivity.class));
                finish();
            } else if (ToActivity.equalsIgnoreCase("schoolstore")) {
                startActivity(new Intent(context, SchoolStoreHomeActivity.class));
                finish();
            } else if (ToActivity.equalsIgnoreCase("General")) {
                notification_nav.performClick();
            } else {
                getMenuData(ToActivity);
            }
        }
    }

    /**
     * Swaps whatever fragment is in view_container, tagged with className so it can be looked up
     * by tag. A null fragment is ignored. The menu list's reply may come while the screen is
     * stopped, so the commit allows state loss.
     */
    private void replaceFragment(Fragment mFragment, String title, String className) {
        if (mFragment == null) {
            return;
        }
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.view_container, mFragment, className).commitAllowingStateLoss();
    }

    /**
     * Called when a slide-over menu item is tapped. It clears all tab tints and closes the menu,
     * then routes in priority order. The fee details and school store names come first, then a web
     * view URL, then a redirect URL, and otherwise a tab fragment for the menu id. Unlike
     * loadPage, the activity redirects here do not finish this screen.
     */
    @Override
    public void replaceMenuFragment(MenuModelClass menu, int moduleSize, ArrayList<MenuModelClass> mMenuModelClassArrayList) {
        live_nav.clearColorFilter();
        notification_nav.clearColorFilter();
        manage_nav.clearColorFilter();
        home_nav.clearColorFilter();
        closeFabDialog();
        String url = menu.getRedirectURL();
        String webViewUrl = menu.getWebViewURL();
        String className = menu.getMenuName();
        String title = menu.getMenuTitle();
        if (className != null && className.equalsIgnoreCase("feedetails"))
            startActivity(new Intent(context, FeeActivity.class));
        else if (className != null && className.equalsIgnoreCase("schoolstore"))
            startActivity(new Intent(context, SchoolStoreHomeActivity.class));
        else if (webViewUrl != null && webViewUrl.length() > 0 && !webViewUrl.equalsIgnoreCase("null")) {
            // Reached only when the web view URL is non-empty and not the literal "null". The URL
            // is passed through Utility.formURL before it is handed to WebViewActivity.
            String formedUrl = Utility.formURL(context, webViewUrl);
            Intent in = new Intent(context, WebViewActivity.class);
            in.putExtra("URL", formedUrl);
            in.putExtra("Title", menu.getMenuTitle());
            startActivity(in);
        } else if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
            String formedUrl = Utility.formURL(context, url);
            // Used only when there is no web view URL. ACTION_VIEW lets the system pick an app to
            // open the formed redirect address.
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(Uri.parse(formedUrl));
            startActivity(in);
        } else {
            // With no name match and no usable URL, the menu id opens a tabbed fragment inside
            // this screen.
            ModuleWiseMenuTabsFragment mf = new ModuleWiseMenuTabsFragment(menu.getMenuId());
            replaceFragment(mf, title, className);
        }
    }

    @Override
    protected void onResume() {
        // Reads ThemeIdKey again and re-applies the theme every time the activity returns to the
        // front. The action bar is passed as null here, unlike in onCreate.
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        Constants.setAppTheme(getApplicationContext(), getWindow(), null);
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        // Logs a page event carrying the stored user name, which is empty if none is stored.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SIBLING_LIST", bundle);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    /**
     * Back closes the slide-over if it is shown and otherwise finishes the activity.
     */
    private void backPress() {
        if (isUp) {
            closeFabDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle so later dialog calls do not reach a destroyed activity.
        mActivityObj = null;
        super.onDestroy();
    }

    /**
     * Sends the request only when an active network is both available and connected. Otherwise
     * only a toast appears, and the container stays empty because loadPage placed no fragment on
     * this path.
     */
    private void getMenuData(String ToActivity) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getMenus(ToActivity);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMenus(String ToActivity) {
        ApiInterface mService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The parsed ids, the language id and the school API key select which modules and menus
        // the server returns.
        Call<ArrayList<ModuleModelClass>> mCall = mService.GetMenuList(Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId), languageId, Utility.getSchoolApiKey(context));
        mCall.enqueue(new Callback<ArrayList<ModuleModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ModuleModelClass>> call, Response<ArrayList<ModuleModelClass>> response) {
                // A screen destroyed meanwhile (rotated or closed) has no page to open.
                if (isDestroyed())
                    return;
                if (response != null && response.body() != null) {
                    ArrayList<ModuleModelClass> mModuleModelClassArrayList = response.body();
                    // Open the menu whose name matches the requested page, if any
                    boolean isExecutedMenu = false;
                    for (int m = 0; m < mModuleModelClassArrayList.size(); m++) {
                        ArrayList<MenuModelClass> mMenuModelClassArrayList = mModuleModelClassArrayList.get(m).getMenus();
                        // Each module's menus are passed through Utility.getMenuWithOutUrls before
                        // name matching.
                        mMenuModelClassArrayList = Utility.getMenuWithOutUrls(context, mMenuModelClassArrayList);
                        for (int s = 0; s < mMenuModelClassArrayList.size(); s++) {
                            MenuModelClass mMenuModelClass = mMenuModelClassArrayList.get(s);
                            String className = mMenuModelClass.getMenuName();
                            // The match ignores case, so ToActivity "attendance" matches a menu
                            // named "Attendance". The break leaves only the inner loop, so later
                            // modules are still scanned, and a later match would replace the
                            // fragment again.
                            if (className.equalsIgnoreCase(ToActivity)) {
                                String menuTitle = mMenuModelClass.getMenuTitle();
                                ModuleWiseMenuTabsFragment mf = new ModuleWiseMenuTabsFragment(mMenuModelClass.getMenuId());
                                replaceFragment(mf, menuTitle, className);
                                isExecutedMenu = true;
                                break;
                            }
                        }
                    }
                    // When no menu matched, the notifications tab is shown as the fallback page.
                    if (!isExecutedMenu)
                        notification_nav.performClick();

                    if (mProgressbar != null && mProgressbar.isShowing())
                        mProgressbar.dismiss();
                } else {
                    if (mProgressbar != null && mProgressbar.isShowing())
                        mProgressbar.dismiss();
                    // A null response or an empty body shows the shared alert dialog, owned by the
                    // static activity handle.
                    Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModuleModelClass>> call, Throwable t) {
                if (isDestroyed())
                    return;
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(mActivityObj);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each attached fragment, so fragments that started an activity
        // receive its result here.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

}
