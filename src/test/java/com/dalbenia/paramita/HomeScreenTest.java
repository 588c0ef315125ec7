/*
 * Checks Theme2HomeActivity for signed-in user 101. It covers the bottom navigation that swaps
 * fragments in view_container, the menu sheet opened by rl_fab and closed by the same button or
 * Back, where each menu title leads, and the page picked by the ToActivity extra. home builds the
 * activity with setup. openMenu and tap wait until ll_menus appears or disappears, so each step
 * sees a settled screen. The last test also covers the menu reply arriving after the screen is
 * destroyed or while it is stopped, and a start with no network.
 */
package com.dalbenia.paramita;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.paramita.activity.FeeActivity;
import com.dalbenia.paramita.activity.SchoolStoreHomeActivity;
import com.dalbenia.paramita.activity.Theme2HomeActivity;
import com.dalbenia.paramita.activity.WebViewActivity;
import com.dalbenia.paramita.fragment.LibraryClassFragment;
import com.dalbenia.paramita.fragment.MenuHomeFragment1;
import com.dalbenia.paramita.fragment.ModuleWiseMenuTabsFragment;
import com.dalbenia.paramita.fragment.NotificationsFragment;
import com.dalbenia.paramita.fragment.SettingsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Theme2HomeActivity: tabs, slide-over menu, menu routing and start pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * One application context serves every test for intents, sign-in and the connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each starts signed in as user 101.
        TestServer.signIn(context, "101");
    }

    private Theme2HomeActivity home(String toActivity) {
        Intent intent = new Intent(context, Theme2HomeActivity.class);
        // Without the extra the home opens on its default page, MenuHomeFragment1.
        if (toActivity != null)
            intent.putExtra("ToActivity", toActivity);
        return Robolectric.buildActivity(Theme2HomeActivity.class, intent).setup().get();
    }

    private static Fragment shown(Theme2HomeActivity home) {
        // Whichever fragment occupies view_container now, or null when none was added.
        return home.getSupportFragmentManager().findFragmentById(R.id.view_container);
    }

    private static LinearLayout openMenu(Theme2HomeActivity home) throws Exception {
        // The menu rows are built after a reply, so the wait needs both the list view and at least
        // one row in it.
        home.findViewById(R.id.rl_fab).performClick();
        TestServer.await(() -> home.findViewById(R.id.ll_menus) != null
                && ((LinearLayout) home.findViewById(R.id.ll_menus)).getChildCount() > 0);
        return home.findViewById(R.id.ll_menus);
    }

    /**
     * Opens the sheet, clicks the row whose text equals title and waits until the sheet closes. It
     * fails with the title when no row matches.
     */
    static void tap(Theme2HomeActivity home, String title) throws Exception {
        LinearLayout menus = openMenu(home);
        for (int i = 0; i < menus.getChildCount(); i++) {
            if (title.contentEquals(((TextView) menus.getChildAt(i)).getText())) {
                menus.getChildAt(i).performClick();
                TestServer.await(() -> home.findViewById(R.id.ll_menus) == null);
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    @Test
    public void tabsPermissionsAndSlideOverOpenCloseBack() throws Exception {
        Theme2HomeActivity home = home(null);
        // The home requests WRITE_EXTERNAL_STORAGE as soon as it opens.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(shown(home) instanceof MenuHomeFragment1);
        home.findViewById(R.id.noti_nav).performClick();
        TestServer.await(() -> shown(home) instanceof NotificationsFragment);
        home.findViewById(R.id.live_nav).performClick();
        TestServer.await(() -> shown(home) instanceof SettingsFragment);
        home.findViewById(R.id.home_nav1).performClick();
        TestServer.await(() -> shown(home) instanceof MenuHomeFragment1);

        View sheet = openMenu(home);
        // The sheet tagged BottomSheetDialog1 is a fragment whose view sits directly in
        // android.R.id.content, over the screen.
        assertEquals(android.R.id.content, ((View) home.getSupportFragmentManager()
                .findFragmentByTag("BottomSheetDialog1").getView().getParent()).getId());
        assertEquals("Academics", ((TextView) ((LinearLayout) sheet).getChildAt(0)).getText().toString());
        // Tapping rl_fab again closes the sheet. Later, the first Back only closes an open sheet,
        // and a second Back finishes the screen.
        home.findViewById(R.id.rl_fab).performClick();
        TestServer.await(() -> home.findViewById(R.id.ll_menus) == null);
        openMenu(home);
        home.onBackPressed();
        TestServer.await(() -> home.findViewById(R.id.ll_menus) == null);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        Theme2HomeActivity again = home(null);
        // users_nav finishes the home.
        again.findViewById(R.id.users_nav).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void menuItemsRouteByKind() throws Exception {
        Theme2HomeActivity home = home(null);
        tap(home, "Fee Details");
        // Fee Details and School Store start their own activities. Timetable opens WebViewActivity
        // with the menu title and a URL carrying user=parent1 and org=7. Gallery hands its URL to
        // an ACTION_VIEW intent.
        assertEquals(FeeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, "School Store");
        assertEquals(SchoolStoreHomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, "Timetable");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/timetable?user=parent1&org=7", web.getStringExtra("URL"));
        assertEquals("Timetable", web.getStringExtra("Title"));
        tap(home, "Gallery");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://photos.example/school/7", view.getDataString());
        // Clearing the recorded intents first lets the null check prove that Library starts
        // nothing and opens its tabs in place.
        shadowOf(home).clearNextStartedActivities();
        tap(home, "Library");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTabs(home, "library");
    }

    /** The module's menus without URLs as tabs, the named one selected, its page from Utility.getMenuFragment. */
    private static void assertTabs(Theme2HomeActivity home, String tag) throws Exception {
        // The tab fragment is added under the given tag and fills module_pager once the menu reply
        // comes, so both are awaited.
        TestServer.await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) instanceof ModuleWiseMenuTabsFragment
                && ((ViewPager) home.findViewById(R.id.module_pager)).getAdapter() != null);
        ViewPager pager = home.findViewById(R.id.module_pager);
        // The module's four menus without URLs give four pages. Library is the second, index 1,
        // and its tab is the selected one.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TabLayout tabs = home.findViewById(R.id.module_tabs);
        assertEquals("Library", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tag);
        // The selected page's LibraryClassFragment is a child of the tab fragment and counts only
        // once its view exists.
        TestServer.await(() -> tab.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LibraryClassFragment && f.getView() != null));
    }

    @Test
    public void startPagesFromToActivity() throws Exception {
        // feedetails and schoolstore start their activity and finish the home at once. General
        // shows NotificationsFragment, and one Back finishes it.
        Theme2HomeActivity fee = home("feedetails");
        assertEquals(FeeActivity.class.getName(), shadowOf(fee).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fee.isFinishing());
        Theme2HomeActivity store = home("schoolstore");
        assertEquals(SchoolStoreHomeActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.isFinishing());
        Theme2HomeActivity general = home("General");
        TestServer.await(() -> shown(general) instanceof NotificationsFragment);
        general.onBackPressed();
        assertTrue(general.isFinishing());

        // Library as the start page must give the same tabs as tapping its menu.
        assertTabs(home("Library"), "library");
        // the menu list's reply comes after the screen was closed, or while it is stopped
        Intent library = new Intent(context, Theme2HomeActivity.class).putExtra("ToActivity", "Library");
        // The first screen is destroyed before the reply arrives, and the test passes only if
        // nothing throws. The second is stopped when its tab fragment is added, and after restart
        // its tabs must be complete.
        Robolectric.buildActivity(Theme2HomeActivity.class, library).create().start().resume().pause().stop().destroy();
        ActivityController<Theme2HomeActivity> left = Robolectric.buildActivity(Theme2HomeActivity.class, library).create().start().resume().pause().stop();
        TestServer.await(() -> left.get().getSupportFragmentManager().findFragmentByTag("library") != null);
        assertTabs(left.restart().resume().visible().get(), "library");
        // An unknown name falls back to NotificationsFragment, the same page General gives.
        Theme2HomeActivity unknown = home("no_such_menu");
        TestServer.await(() -> shown(unknown) instanceof NotificationsFragment);

        // With no active network the home shows a toast and adds no fragment.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Theme2HomeActivity offline = home("library");
        assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shown(offline));
    }
}
