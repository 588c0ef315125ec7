/*
 * Runs the app end to end under Robolectric with native graphics on a 360x640 dp xhdpi screen. The
 * flow is sign-in, the student list, one student's home, and then the other student's message and
 * fee screen. Each step takes the intent the previous screen started and builds the next activity
 * from it, because Robolectric only records started activities. show prints each screen's visible
 * text, found by walking its view tree, and saves a PNG drawn from its root view.
 */
package com.dalbenia.paramita;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.paramita.activity.FeeActivity;
import com.dalbenia.paramita.activity.LoginActivity;
import com.dalbenia.paramita.activity.SiblingsListActivity;
import com.dalbenia.paramita.activity.Theme2HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher, as a user runs it: sign in with the sample account, pick the second
 * student and reach her home screen, then pick the first: his server message, then the fee screen. Prints each screen's visible text and writes a PNG of it to
 * target/screens/ (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTourTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void signInChooseStudentReachHome() throws Exception {
        // setup runs create, start and resume and makes the activity visible, so the login views
        // are laid out before the first screenshot.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show("1-login", login);
        ((EditText) login.findViewById(R.id.edt_user_name)).setText("parent1");
        ((EditText) login.findViewById(R.id.edt_password)).setText("paramita123");
        login.findViewById(R.id.btn_sign_in).performClick();
        // Sign-in replies asynchronously. peek waits without taking the intent, which
        // getNextStartedActivity then takes.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toList = shadowOf(login).getNextStartedActivity();
        assertEquals(SiblingsListActivity.class.getName(), toList.getComponent().getClassName());

        SiblingsListActivity list = Robolectric.buildActivity(SiblingsListActivity.class, toList).setup().get();
        ListView students = list.findViewById(R.id.listview_siblings);
        // The adapter exists only after the student call returns; the sample parent has two
        // students.
        TestServer.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        show("2-students", list);
        // Diya: no server message; her inactive menus are stored before the home opens without Library.
        students.getAdapter().getView(1, null, students).findViewById(R.id.siblings_rl).performClick();
        TestServer.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(list).getNextStartedActivity();
        assertEquals(Theme2HomeActivity.class.getName(), toHome.getComponent().getClassName());

        Theme2HomeActivity home = Robolectric.buildActivity(Theme2HomeActivity.class, toHome).setup().get();
        TextView name = home.findViewById(R.id.user_name);
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The home fills in the name and the tabs after its calls return, so both are awaited
        // together.
        TestServer.await(() -> "Diya Mehta".contentEquals(name.getText()) && tabs.getTabCount() > 0);
        TextView section = home.findViewById(R.id.section);
        assertEquals("Grade 7 B", section.getText().toString());
        // Four tabs and none labelled Library, since Diya's stored inactive menus leave Library
        // out.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++)
            assertNotEquals("Library", tabs.getTabAt(i).getText().toString());
        show("3-home", home);

        // Aarav: the server's message first, then the fee screen (his fee is due).
        students.getAdapter().getView(0, null, students).findViewById(R.id.siblings_rl).performClick();
        // The message shows in an AlertDialog, not an activity. So the latest dialog is taken, and
        // the test waits until its decor view is laid out with a width, which show needs for its
        // bitmap.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> alert.getWindow().getDecorView().getWidth() > 0);
        assertEquals("Term 2 fee is pending.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        show("4-message", alert.getWindow().getDecorView(), "AlertDialog");
        // The positive button leads on to FeeActivity, which the list activity starts.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toFee = shadowOf(list).getNextStartedActivity();
        assertEquals(FeeActivity.class.getName(), toFee.getComponent().getClassName());
        show("5-fee", Robolectric.buildActivity(FeeActivity.class, toFee).setup().get());
    }

    /**
     * Screenshots an activity by its window's decor view and labels it with the activity's class
     * name.
     */
    private static void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private static void show(String name, View root, String screen) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + " (" + screen + ")\n" + text);
        // Bitmap.createBitmap throws for a zero width or height, so the root must already be laid
        // out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        // mkdirs creates target/screens and any parents, and does nothing when they exist. Each
        // run overwrites the PNG of the same name.
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so quality 100 has no effect. The assertion fails if encoding does
            // not succeed.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden or gone
        // text never prints.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is printed, indented by two spaces, one line per view in tree order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
