/*
 * Robolectric tests that open the online-classes screens of Theme2HomeActivity, then check what
 * the by-date fragment lists and what reaches TestServer when a class is joined. The server starts
 * once for the class, and user "101" signs in before each test. Each test must assign home, which
 * close then tears down. Helpers find fragments by walking child fragment managers, read rows
 * straight from list adapters, and detect a reload when the adapter object changes. Joins are
 * checked by turning TestServer.received() into ordered ID strings and asserting that one tap
 * appends exactly one.
 */
package com.dalbenia.paramita;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.paramita.activity.Theme2HomeActivity;
import com.dalbenia.paramita.fragment.OnlineZoomClassesListFragment;
import com.dalbenia.paramita.fragment.OnlineZoomClassesOnDateFragment;
import com.dalbenia.paramita.fragment.OnlineZoomClassesTabsFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import noman.weekcalendar.WeekCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Zoom online classes from the zoom_online_classes menu (module tabs of Theme2HomeActivity), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ZoomClassesTest {

    /**
     * The Robolectric application, used both for building intents and for the per-test sign-in.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned by open() or directly by a test; close() dereferences it, so every test must build
     * the activity.
     */
    private ActivityController<Theme2HomeActivity> home;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, so the sign-in in signIn always has a server to talk to.
        TestServer.start();
    }

    @Before
    public void signIn() throws Exception {
        // The "101" given here reappears as the StudentEnrollmentID field of every expected join
        // record, e.g. "9005/1/101/5001".
        TestServer.signIn(context, "101");
    }

    @After
    public void close() {
        // Moves the activity through the rest of its lifecycle so it doesn't carry over into the
        // next test.
        home.pause().stop().destroy();
    }

    /** The by-date screen as the menu opens it, once today's classes are shown. */
    private OnlineZoomClassesOnDateFragment open() throws Exception {
        // The "ToActivity" extra makes the home activity open the classes menu directly; the same
        // string is then the fragment tag looked up below.
        Intent intent = new Intent(context, Theme2HomeActivity.class).putExtra("ToActivity", "zoom_online_classes");
        home = Robolectric.buildActivity(Theme2HomeActivity.class, intent).setup();
        Fragment tabs = home.get().getSupportFragmentManager().findFragmentByTag("zoom_online_classes");
        // Waits in two steps: first for a by-date child that has a view, then for its list to get
        // an adapter.
        TestServer.await(() -> child(tabs, OnlineZoomClassesOnDateFragment.class) != null);
        OnlineZoomClassesOnDateFragment f = child(tabs, OnlineZoomClassesOnDateFragment.class);
        TestServer.await(() -> list(f).getAdapter() != null);
        return f;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // A null parent yields an empty array, so the result is null and a surrounding await keeps
        // waiting. Only fragments whose view already exists match, and the first match in manager
        // order wins.
        for (Fragment f : parent == null ? new Fragment[0] : parent.getChildFragmentManager().getFragments().toArray(new Fragment[0]))
            if (type.isInstance(f) && f.getView() != null)
                return type.cast(f);
        return null;
    }

    private static ListView list(Fragment f) {
        // Needs f to have a view; a fragment whose view is gone makes this throw.
        return f.getView().findViewById(R.id.lst_meetings);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row from the adapter with no convertView, so the row's text can be read
        // without the ListView being laid out.
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps the view and waits for the reloaded list. */
    private static void load(Fragment f, View tap) throws Exception {
        // A reload is detected by identity: the wait ends only when the fragment installs a
        // different adapter object.
        Object before = list(f).getAdapter();
        tap.performClick();
        TestServer.await(() -> list(f).getAdapter() != before);
    }

    private static void swipe(View strip, boolean forward) {
        // Forward runs from 90% to 10% of the width, right to left; with a 1000px strip that is
        // x=900 to x=100, at a fixed y of 10.
        float from = strip.getWidth() * (forward ? 0.9f : 0.1f), to = strip.getWidth() * (forward ? 0.1f : 0.9f);
        // All three events share the down time t, with the move at +50 ms and the up at +60 ms, so
        // the gesture reads as a quick fling.
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static View cell(WeekCalendar strip, String day) {
        // Each day cell is a TextView whose text ends with a newline and the two-digit day. The
        // method gives null when the week shown has no such day.
        for (int i = 0; i < strip.getChildCount(); i++)
            if (((TextView) strip.getChildAt(i)).getText().toString().endsWith("\n" + day))
                return strip.getChildAt(i);
        return null;
    }

    /** The ZoomOnlineClassID of each joined-student record the server kept, in order. */
    private static String joins() {
        try {
            // Every received call is decoded, and Params is read before the method check, so any
            // entry without a Params object fails the whole call.
            JSONArray all = new JSONArray(TestServer.received());
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i).getJSONObject("Params");
                if (all.getJSONObject(i).getString("Method").equals("SaveOnlineClassJoinedUsers"))
                    ids.append(p.getString("ZoomOnlineClassID")).append('/').append(p.getString("Type1")).append('/')
                            .append(p.getString("StudentEnrollmentID")).append('/').append(p.getString("UserID")).append(' ');
            }
            // One "classID/Type1/enrollmentID/userID " group per join, each followed by a space,
            // in the order the server received them.
            return ids.toString();
        } catch (Exception e) {
            // Rethrown unchecked so joins needs no throws clause and can be called directly from
            // await conditions.
            throw new RuntimeException(e);
        }
    }

    private static void joinAndExpectRecord(View row, String record) throws Exception {
        // Snapshot of the joins already recorded, so the assertion below can demand exactly one
        // new record after this tap.
        String before = joins();
        row.findViewById(R.id.btn_join).performClick();
        // Waits for the first new record to appear.
        TestServer.await(() -> joins().length() > before.length());
        // The pause plus one more settle pass give a duplicate join time to arrive before the
        // exact comparison.
        Thread.sleep(300);
        TestServer.await(() -> true);
        // Example: before "" expects "9005/1/101/5001 "; a second copy of the record would fail
        // here.
        assertEquals(before + record + " ", joins());
    }

    /** The by-date page in view anywhere in the fragment tree. */
    private static OnlineZoomClassesOnDateFragment shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: a visible by-date fragment returns itself; any other fragment,
            // including a hidden by-date one, has its children searched.
            Fragment found = f instanceof OnlineZoomClassesOnDateFragment && f.isVisible() ? f : shown(f.getChildFragmentManager());
            if (found != null)
                return (OnlineZoomClassesOnDateFragment) found;
        }
        return null;
    }

    /** Selects the tabs in turn; after the last, the by-date page shows today's class and its tabbed lists. */
    private OnlineZoomClassesOnDateFragment select(int tabsId, int... positions) throws Exception {
        // Checks only that the tab at positions[0] exists, so positions must be non-empty, and
        // later positions must be within the same count.
        TestServer.await(() -> home.get().findViewById(tabsId) != null
                && ((TabLayout) home.get().findViewById(tabsId)).getTabCount() > positions[0]);
        TabLayout tabs = home.get().findViewById(tabsId);
        for (int position : positions) {
            tabs.getTabAt(position).select();
            // An await whose condition is already true, used as a settle step between tab
            // selections.
            TestServer.await(() -> true);
        }
        FragmentManager fm = home.get().getSupportFragmentManager();
        // shown(fm) is evaluated anew on each poll because the visible by-date page can change
        // while tabs switch.
        TestServer.await(() -> shown(fm) != null && list(shown(fm)).getAdapter() != null
                && child(shown(fm), OnlineZoomClassesTabsFragment.class) != null);
        OnlineZoomClassesOnDateFragment f = shown(fm);
        assertEquals("Art : Colour Wheel", text(row(list(f), 0), R.id.txv_subject));
        // The by-date page must hold its nested tabs fragment with exactly two tabs.
        assertEquals(2, ((TabLayout) child(f, OnlineZoomClassesTabsFragment.class).getView().findViewById(R.id.tabs)).getTabCount());
        return f;
    }

    @Test
    public void backAndForthBetweenTabsShowsTheScreenAgainAndOneJoinIsOneRecord() throws Exception {
        home = Robolectric.buildActivity(Theme2HomeActivity.class, new Intent(context, Theme2HomeActivity.class)).setup();
        // Selecting 3, then 0, then 3 leaves the by-date page and returns to it; the asserts in
        // select require it to be rebuilt each time.
        select(R.id.tabs, 3, 0, 3);
        home.get().findViewById(R.id.noti_nav).performClick();
        // Switching to the notifications nav and back tests that the tabs and the by-date page
        // come back afterwards.
        home.get().findViewById(R.id.home_nav1).performClick();
        select(R.id.tabs, 3);
        HomeScreenTest.tap(home.get(), "Online Classes");
        // Opening Online Classes from the home screen shows module_tabs, which gets the same
        // leave-and-return sequence.
        OnlineZoomClassesOnDateFragment f = select(R.id.module_tabs, 3, 0, 3);
        // After all the switching, a single join tap must still give exactly one server record.
        joinAndExpectRecord(row(list(f), 0), "9005/1/101/5001");
    }

    @Test
    public void todaysClassesListedAndJoinRecordedOnServer() throws Exception {
        OnlineZoomClassesOnDateFragment f = open();
        // The toast text must match exactly.
        assertTrue(ShadowToast.showedToast("Initialize Zoom SDK successfully."));
        assertEquals(View.VISIBLE, list(f).getVisibility());
        // The server's data for today holds one class.
        assertEquals(1, list(f).getAdapter().getCount());
        assertEquals("Art : Colour Wheel", text(row(list(f), 0), R.id.txv_subject));
        joinAndExpectRecord(row(list(f), 0), "9005/1/101/5001");
    }

    @Test
    public void arrowsAndWeekStripChangeTheDateAndReload() throws Exception {
        OnlineZoomClassesOnDateFragment f = open();
        View v = f.getView();
        TextView header = v.findViewById(R.id.txv_month_year);
        TextView noData = v.findViewById(R.id.txv_no_data);
        WeekCalendar strip = v.findViewById(R.id.weekCalendar);
        SimpleDateFormat monthYear = new SimpleDateFormat("MMMM yyyy", Locale.US);
        // A swipe relabels the header with the month of the shown week's first day.
        Calendar today = Calendar.getInstance(), day = Calendar.getInstance();
        // Five forward swipes of seven days each give 35 days ahead.
        day.add(Calendar.DATE, 35);
        for (int i = 0; i < 5; i++)
            swipe(strip, true);
        assertEquals(monthYear.format(day.getTime()), header.getText().toString());
        for (int i = 0; i < 5; i++)
            swipe(strip, false);
        assertEquals(monthYear.format(today.getTime()), header.getText().toString());

        // Back to August 2026: the 1st has no classes, the 3rd two.
        int months = (today.get(Calendar.YEAR) - 2026) * 12 + today.get(Calendar.MONTH) - Calendar.AUGUST;
        for (int i = 0; i < months; i++)
            load(f, v.findViewById(R.id.img_left_arrow));
        assertEquals("August 2026", header.getText().toString());
        assertEquals(View.GONE, list(f).getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("There are no online classes", noData.getText().toString());
        // After a month jump, the 3rd can fall in the following week of the strip; one forward
        // swipe brings it into view.
        if (cell(strip, "03") == null)
            swipe(strip, true);
        load(f, cell(strip, "03"));
        assertEquals("August 2026", header.getText().toString());
        assertEquals(View.VISIBLE, list(f).getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(2, list(f).getAdapter().getCount());
        assertEquals("Mathematics : Fractions", text(row(list(f), 0), R.id.txv_subject));
        // Row times read "Day,DD  start - end", with two spaces before the time range.
        assertEquals("Monday,03  10:00 AM - 10:45 AM", text(row(list(f), 1), R.id.txv_time));

        // The arrows step on from the tapped month, into the next year after December.
        load(f, v.findViewById(R.id.img_right_arrow));
        // The arrows step on from the month that was tapped, not from today.
        assertEquals("September 2026", header.getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
        // Four more steps from there cross December into the next year.
        for (int i = 0; i < 4; i++)
            load(f, v.findViewById(R.id.img_right_arrow));
        assertEquals("January 2027", header.getText().toString());
    }

    @Test
    public void tabbedScreenShowsUpcomingAndPreviousClasses() throws Exception {
        OnlineZoomClassesOnDateFragment f = open();
        // The tabbed lists sit inside the by-date fragment, so the lookup starts from f, not from
        // the activity.
        TestServer.await(() -> child(f, OnlineZoomClassesTabsFragment.class) != null);
        Fragment tabsFragment = child(f, OnlineZoomClassesTabsFragment.class);
        TabLayout tabs = tabsFragment.getView().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Upcoming Classes", tabs.getTabAt(0).getText().toString());
        assertEquals("Previous/Expired Classes", tabs.getTabAt(1).getText().toString());
        ViewPager pager = tabsFragment.getView().findViewById(R.id.pager);
        tabs.getTabAt(1).select();
        // Selecting a tab moves the pager at once, with no wait needed.
        assertEquals(1, pager.getCurrentItem());

        // Today's class ends at 12:40 PM: it is upcoming until then, previous after.
        boolean upcoming = new SimpleDateFormat("HH:mm", Locale.US).format(new Date()).compareTo("12:40") <= 0;
        ListView[] pages = new ListView[2];
        // Pages are placed by their "Upcoming" argument, not by pager position: index 0 holds
        // upcoming, index 1 previous. The wait lasts until both pages have adapters.
        TestServer.await(() -> {
            for (Fragment page : tabsFragment.getChildFragmentManager().getFragments())
                if (page instanceof OnlineZoomClassesListFragment && list(page).getAdapter() != null)
                    pages[page.getArguments().getBoolean("Upcoming") ? 0 : 1] = list(page);
            return pages[0] != null && pages[1] != null;
        });
        ListView withClass = pages[upcoming ? 0 : 1];
        assertEquals(1, withClass.getAdapter().getCount());
        // The class must appear on exactly one page, and the other page must be empty.
        assertEquals(0, pages[upcoming ? 1 : 0].getAdapter().getCount());
        assertEquals("Art : Colour Wheel", text(row(withClass, 0), R.id.txv_subject));
        // Joining from the tabbed list must send the same record as joining from the by-date list.
        joinAndExpectRecord(row(withClass, 0), "9005/1/101/5001");
    }
}
