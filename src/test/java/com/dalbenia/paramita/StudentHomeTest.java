/*
 * Drives the student home screen of Theme2HomeActivity under Robolectric against the local school
 * server, checking the header, popup rows, logout, sibling switching, favourite-menu tabs and the
 * content-count chart. Each test seeds preferences with TestServer.signIn (one test logs in
 * through LoginActivity first), builds the screen with home(), then pumps the main looper with
 * TestServer.await until network replies have changed the views. Effects on the server are read
 * back with kept, which scans the calls the server recorded. The TopicTasks shadow makes topic
 * subscription fail and unsubscription succeed, so the switch test can see both outcomes reported
 * to the server.
 */
package com.dalbenia.paramita;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.paramita.activity.ChangePasswordActivity;
import com.dalbenia.paramita.activity.FeeActivity;
import com.dalbenia.paramita.activity.GatePassTabbedActivity;
import com.dalbenia.paramita.activity.InfoActivity;
import com.dalbenia.paramita.activity.LoginActivity;
import com.dalbenia.paramita.activity.ProfileTabsActivity;
import com.dalbenia.paramita.activity.SiblingsListActivity;
import com.dalbenia.paramita.activity.Theme2HomeActivity;
import com.dalbenia.paramita.fragment.AttendanceFragment;
import com.dalbenia.paramita.services.MyFirebaseMessagingService;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MenuHomeFragment1 in Theme2HomeActivity: header, popup, sibling switch, favourite tabs, counts chart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StudentHomeTest.TopicTasks.class, instrumentedPackages = "com.google.firebase.messaging")
public class StudentHomeTest {

    /**
     * Topic tasks that end: subscribing fails, unsubscribing succeeds. Under Robolectric (no Play
     * services, no network) Firebase's own tasks never end, so neither callback would run.
     */
    @Implements(FirebaseMessaging.class)
    public static class TopicTasks {
        /**
         * Returns a task that has already failed, so any failure listener the app adds runs at
         * once instead of waiting on Play services.
         */
        @Implementation
        protected Task<Void> subscribeToTopic(String topic) {
            // The switch test expects this failure to be reported as a SendExceptionMail call
            // naming the channel and device token.
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }

        /**
         * Returns a task that has already succeeded. Its result is null because the task's type is
         * Void.
         */
        @Implementation
        protected Task<Void> unsubscribeFromTopic(String topic) {
            // The switch test expects this success to be saved as UnSubscribedChannels in a
            // SaveSubscribedChannels call.
            return Tasks.forResult(null);
        }
    }

    /**
     * Set once for each test instance, so it is the application Robolectric built for the current
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the same preferences file that TestServer.signIn writes and the screens read, so
     * assertions see the flags the app stores.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);

    /**
     * Static and run once per class. TestServer.start returns at once if the server process is
     * still alive, so all test classes share one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Signs in on the login screen (school settings stored), then as student 101. */
    private void logIn() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_name)).setText("parent1");
        ((EditText) login.findViewById(R.id.edt_password)).setText("paramita123");
        // Sends the login request. The reply arrives on a background thread.
        login.findViewById(R.id.btn_sign_in).performClick();
        // A started activity means the login reply was handled and the school settings were
        // stored. signIn then rewrites the preferences to choose student 101.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        TestServer.signIn(context, "101");
    }

    private Theme2HomeActivity home() throws Exception {
        // Built from an explicit intent, as the app would start it.
        Theme2HomeActivity home = Robolectric.buildActivity(Theme2HomeActivity.class,
                new Intent(context, Theme2HomeActivity.class)).setup().get();
        // The tabs are filled only after the favourite-menu reply, so an empty TabLayout means the
        // screen is not ready yet.
        TestServer.await(() -> tabs(home).getTabCount() > 0);
        // Drops whatever the screen started while it was set up, so a later getNextStartedActivity
        // sees only what the test triggers.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static TabLayout tabs(Theme2HomeActivity home) {
        return home.findViewById(R.id.tabs);
    }

    private static String text(Theme2HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Returns each tab title followed by ';', for example "Attendance;Library;". It returns an
     * empty string when there are no tabs.
     */
    private static String titles(Theme2HomeActivity home) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs(home).getTabCount(); i++)
            s.append(tabs(home).getTabAt(i).getText()).append(';');
        return s.toString();
    }

    /** Taps a popup row; returns the popup. */
    private PopupWindow tapRow(Theme2HomeActivity home, int row) {
        // Each tap opens a new popup, because picking a row dismisses it.
        home.findViewById(R.id.pop_up_menu).performClick();
        // Robolectric keeps the most recently shown popup window on the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View v = popup.getContentView().findViewById(row);
        // Rows hidden by school settings are GONE, so tapping one of them fails here instead of
        // clicking a hidden view.
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
        return popup;
    }

    private void assertOpens(Theme2HomeActivity home, int row, Class<?> screen) {
        // The popup must close before the next screen starts.
        assertFalse(tapRow(home, row).isShowing());
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private String view(Theme2HomeActivity home, int row) {
        tapRow(home, row);
        // Link rows start an ACTION_VIEW intent whose data is the URL. The URL is returned for
        // comparison.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Whether the server kept a call of this method whose parameter holds the text. */
    private static boolean kept(String method, String param, String value) {
        // TestServer.received returns a JSON array of objects holding Method and Params. A missing
        // parameter gives optString's empty text, which cannot contain a non-empty value. The
        // match is by substring, so kept("LogoutStudent", "DeviceToken", "tok-logout") is true if
        // any recorded LogoutStudent call holds that token. Any failure is rethrown as an
        // AssertionError, which a BooleanSupplier passed to await may throw, unlike a checked
        // exception.
        try {
            JSONArray all = new JSONArray(TestServer.received());
            for (int i = 0; i < all.length(); i++) {
                JSONObject call = all.getJSONObject(i);
                if (method.equals(call.getString("Method"))
                        && call.getJSONObject("Params").optString(param).contains(value))
                    return true;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void deviceToken(String token) {
        // Creates the messaging service and hands it a token through onNewToken. Each test uses
        // its own token, so kept can tell its calls apart from earlier tests' calls kept on the
        // shared server.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);
    }

    @Test
    public void headerPhotoAndPopupRows() throws Exception {
        // The only test that goes through the login screen, so the header comes from the stored
        // login data.
        logIn();
        Theme2HomeActivity home = home();
        assertEquals("Aarav Mehta", text(home, R.id.user_name));
        assertEquals("Grade 4 A", text(home, R.id.section));
        ImageView photo = home.findViewById(R.id.profile_icon);
        // The photo loads asynchronously. Until then the view does not hold a BitmapDrawable.
        TestServer.await(() -> photo.getDrawable() instanceof BitmapDrawable);
        // The stored photo (the server's), not the nopicture placeholder.
        assertFalse(shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription().contains("nopicture"));

        // Each assertOpens reopens the popup and checks that it closes and opens the named screen.
        assertOpens(home, R.id.add_account, SiblingsListActivity.class);
        assertOpens(home, R.id.show_profile, ProfileTabsActivity.class);
        assertOpens(home, R.id.change_password, ChangePasswordActivity.class);
        assertOpens(home, R.id.request_gatepass, GatePassTabbedActivity.class);
        assertOpens(home, R.id.about_us, InfoActivity.class);
        // The rate row's link is built from the app's package id. The link rows that follow carry
        // the school's stored social and website links.
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenia.paramita", view(home, R.id.rate_app));
        assertEquals("https://facebook.example/northfield", view(home, R.id.facebook));
        assertEquals("https://youtube.example/northfield", view(home, R.id.youtube));
        assertEquals("https://northfield.example", view(home, R.id.web));
        assertEquals("https://twitter.example/northfield", view(home, R.id.twitter));
        assertEquals("https://instagram.example/northfield", view(home, R.id.instagram));
    }

    @Test
    public void logoutAsksThenSignsOutOnServer() throws Exception {
        // Seeds the preferences directly, without the login screen.
        TestServer.signIn(context, "101");
        // Gives logout a device token to send.
        deviceToken("tok-logout");
        Theme2HomeActivity home = home();
        tapRow(home, R.id.action_logout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want logout", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling must close the dialog and leave the user signed in.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued dismissal before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(prefs.getBoolean("isloggedin", false));

        tapRow(home, R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isloggedin", true));
        // The stored Ably device id is blanked.
        assertEquals("", prefs.getString("AblyDeviceId", null));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("FromSplash", intent.getStringExtra("From"));
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, so no earlier screen stays on the
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(home.isFinishing());
        // The logout call is sent in the background, so the test waits until the server records it
        // with this test's token.
        TestServer.await(() -> kept("LogoutStudent", "DeviceToken", "tok-logout"));
        assertTrue(kept("LogoutStudent", "StudentEnrollmentID", "101"));
    }

    @Test
    public void switchStudentInSiblingDialog() throws Exception {
        TestServer.signIn(context, "101");
        deviceToken("tok-switch");
        Theme2HomeActivity home = home();
        // Tapping the header opens the sibling picker.
        home.findViewById(R.id.l1_dialog).performClick();
        Dialog siblings = ShadowDialog.getLatestDialog();
        assertTrue(siblings.isShowing());
        ListView list = siblings.findViewById(R.id.listview_profile);
        // Builds row 1 straight from the adapter, without laying out the list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Diya Mehta", ((TextView) row.findViewById(R.id.txv_profile_name)).getText().toString());
        assertEquals("Grade 7", ((TextView) row.findViewById(R.id.txv_profile_class)).getText().toString());

        // The arguments are the row view, its position and its id.
        list.performItemClick(row, 1, 1);
        assertEquals("Diya Mehta", text(home, R.id.user_name));
        assertEquals("Grade 7 B", text(home, R.id.section));
        assertFalse(siblings.isShowing());
        // The new student's favourites drop Library. The tabs refresh only when that reply
        // arrives.
        TestServer.await(() -> !titles(home).contains("Library"));
        assertEquals("Attendance;Certificates;Online Classes;Messages;", titles(home));
        assertEquals("Rs", prefs.getString("Currency", null));
        assertEquals("[{\"MasterMobileAppMenuId\":12}]", prefs.getString("InActiveMenus", null));
        // This student has no content counts, so the chart is hidden once the reply is handled.
        TestServer.await(() -> home.findViewById(R.id.ll_graph).getVisibility() == View.GONE);
        // Switching classes unsubscribes the old class channel and subscribes the new one. Under
        // TopicTasks the first is saved to the server and the second is mailed as an error.
        TestServer.await(() -> kept("SaveSubscribedChannels", "UnSubscribedChannels", "nfa_7_class_11_A")
                && kept("SendExceptionMail", "Paramas", "Subscribe Channel: nfa_7_class_12_B, DeviceToken: tok-switch"));
        assertTrue(kept("SaveSubscribedChannels", "DeviceToken", "tok-switch"));
        // Switching to this student starts no other screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // 101 carries a server message and no fee clearance: the alert, then the fee screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Aarav Mehta", text(home, R.id.user_name));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Term 2 fee is pending.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Confirming the alert opens the fee screen and finishes the home screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void favouriteMenusAsTabsAndPages() throws Exception {
        TestServer.signIn(context, "101");
        Theme2HomeActivity home = home();
        // Timetable (a web-view menu) is left out.
        assertEquals("Attendance;Library;Certificates;Online Classes;Messages;", titles(home));
        ViewPager pager = home.findViewById(R.id.pager);
        // The pager has one page per tab, in the same order.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Messages", pager.getAdapter().getPageTitle(4));
        // Selecting a tab moves the pager to it.
        tabs(home).getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        // Moving the pager selects the matching tab. The two stay in step both ways.
        pager.setCurrentItem(1);
        assertEquals(1, tabs(home).getSelectedTabPosition());
        // The attendance page is a fragment nested inside the fragment in view_container. It is
        // attached only after its data arrives.
        TestServer.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.view_container)
                .getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AttendanceFragment));
    }

    @Test
    public void contentCountsAsSevenBars() throws Exception {
        TestServer.signIn(context, "101");
        Theme2HomeActivity home = home();
        // The chart is shown only after the content counts arrive.
        TestServer.await(() -> home.findViewById(R.id.ll_graph).getVisibility() == View.VISIBLE);
        BarChart chart = home.findViewById(R.id.chart1);
        // All seven bars sit in the first data set.
        BarDataSet bars = (BarDataSet) chart.getData().getDataSetByIndex(0);
        int[] counts = {14, 6, 40, 9, 3, 10, 25};
        String[] names = {"Files", "Links", "Questions", "Videos", "Activities", "Assignments", "FlashCards"};
        assertEquals(7, bars.getEntryCount());
        for (int i = 0; i < 7; i++) {
            // Each bar's x is its index and its y is the count. The axis formatter maps the same
            // index to its name, so index 2 gives Questions with 40.
            assertEquals(i, bars.getEntryForIndex(i).getX(), 0);
            assertEquals(counts[i], bars.getEntryForIndex(i).getY(), 0);
            assertEquals(names[i], chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
    }

    @Test
    public void schoolWithoutSettingsAndStudentWithoutCounts() throws Exception {
        // A school without visitor management or a website; student 102 has no Instagram and no counts.
        TestServer.signIn(context, "102");
        // Changed after signIn but before the screen is built, so the screen reads these settings.
        // With visitor management off, the gate-pass row is hidden.
        prefs.edit().putInt("IsVisitorManagementEnabled", 0).remove("BranchWebsiteUrl").commit();
        Theme2HomeActivity home = home();
        assertEquals("Diya Mehta", text(home, R.id.user_name));
        assertEquals("Grade 7 B", text(home, R.id.section));
        // The Instagram row is still shown. With no link, tapping it only shows a toast.
        PopupWindow popup = tapRow(home, R.id.instagram);
        assertEquals("Instagram Url not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.request_gatepass).getVisibility());
        // The website link was removed, so this row shows a toast too.
        tapRow(home, R.id.web);
        assertEquals("Branch Website Url not found", ShadowToast.getTextOfLatestToast());
        // Neither tap started any intent.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // No view change marks the arrival of an empty counts reply, so the test pumps the looper
        // for a fixed 1.5 seconds, well under await's 10-second limit, before checking that the
        // chart stayed hidden.
        long replied = System.currentTimeMillis() + 1500;
        TestServer.await(() -> System.currentTimeMillis() > replied);
        assertEquals(View.GONE, home.findViewById(R.id.ll_graph).getVisibility());
    }
}
