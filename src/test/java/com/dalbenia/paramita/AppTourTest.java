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

import com.dalbenia.paramita.activity.LoginActivity;
import com.dalbenia.paramita.activity.SiblingsListActivity;
import com.dalbenia.paramita.activity.Theme2HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher, as a user runs it: sign in with the sample account, pick the second
 * student, reach the home screen. Prints each screen's visible text and writes a PNG of it to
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show("1-login", login);
        ((EditText) login.findViewById(R.id.edt_user_name)).setText("parent1");
        ((EditText) login.findViewById(R.id.edt_password)).setText("paramita123");
        login.findViewById(R.id.btn_sign_in).performClick();
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toList = shadowOf(login).getNextStartedActivity();
        assertEquals(SiblingsListActivity.class.getName(), toList.getComponent().getClassName());

        SiblingsListActivity list = Robolectric.buildActivity(SiblingsListActivity.class, toList).setup().get();
        ListView students = list.findViewById(R.id.listview_siblings);
        TestServer.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        show("2-students", list);
        View second = students.getAdapter().getView(1, null, students);
        second.findViewById(R.id.siblings_rl).performClick();
        Intent toHome = shadowOf(list).getNextStartedActivity();
        assertEquals(Theme2HomeActivity.class.getName(), toHome.getComponent().getClassName());

        Theme2HomeActivity home = Robolectric.buildActivity(Theme2HomeActivity.class, toHome).setup().get();
        TextView name = home.findViewById(R.id.user_name);
        TestServer.await(() -> "Diya Mehta".contentEquals(name.getText()));
        TextView section = home.findViewById(R.id.section);
        assertEquals("Grade 7 B", section.getText().toString());
        show("3-home", home);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + text);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
