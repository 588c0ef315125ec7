/*
 * Drives LoginActivity through its input checks and a rejected password, then shows that a launch
 * while signed in forwards straight to SiblingsListActivity. The second test taps a student's icon
 * in SiblingsListActivity and checks the activity it opens and the enrollment id it stores.
 * Sign-in state is read directly from the SharedPreferences file named "".
 */
package com.dalbenia.paramita;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbenia.paramita.activity.LoginActivity;
import com.dalbenia.paramita.activity.ProfileTabsActivity;
import com.dalbenia.paramita.activity.SiblingsListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's refusals, the signed-in shortcut, and the student list's profile icon. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayThenSignedInGoesStraightOn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.edt_user_name);
        // The user name is checked first and the password second; each toast is asserted without
        // waiting, so both checks run at once on the click.
        login.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        user.setText("parent1");
        login.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong");
        login.findViewById(R.id.btn_sign_in).performClick();
        // The wrong password is rejected by the server, so the test waits for the toast instead of
        // reading it at once.
        TestServer.await(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected sign-in starts nothing, keeps the screen open and leaves isloggedin false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(context.getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("isloggedin", false));

        TestServer.signIn(context, "101");
        // After signIn, a new LoginActivity starts SiblingsListActivity during setup and finishes
        // itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SiblingsListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void profileIconStoresStudentAndOpensProfileTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.signIn(context, "101");
        SiblingsListActivity list = Robolectric.buildActivity(SiblingsListActivity.class).setup().get();
        ListView students = list.findViewById(R.id.listview_siblings);
        // Waits until the server's two students have reached the adapter.
        TestServer.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        // Tapping img_delete on the second row opens ProfileTabsActivity and stores that student's
        // enrollment id, 102.
        students.getAdapter().getView(1, null, students).findViewById(R.id.img_delete).performClick();
        assertEquals(ProfileTabsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("studentEnrollmentIdKey", ""));
    }
}
