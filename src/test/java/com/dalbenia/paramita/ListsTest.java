/*
 * Checks the certificates, staff, comments and siblings lists, and supplies helpers that
 * LibraryTest also uses. menu builds a bare AppCompatActivity, signs the student in through
 * TestServer and commits the chosen menu fragment synchronously; rows and list then wait until the
 * server data reaches an adapter. text reads a TextView inside a row, and click taps a view and
 * returns the intent of the activity the tap started, or null when none started. Expected values
 * are built from BASE and the server's sample data.
 */
package com.dalbenia.paramita;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.activity.LearningAudioActivity;
import com.dalbenia.paramita.activity.LearningVideoWebViewActivity;
import com.dalbenia.paramita.activity.PdfViewActivity;
import com.dalbenia.paramita.activity.ProfileTabsActivity;
import com.dalbenia.paramita.activity.Theme2HomeActivity;
import com.dalbenia.paramita.activity.ViewFileFromUrlActivity;
import com.dalbenia.paramita.utils.Utility;
import com.squareup.picasso.Picasso;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The certificates, staff, comments and siblings lists, each on its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ListsTest {

    /**
     * Root URL of the local server's files; tests append a path to it, e.g. BASE +
     * "certificates/tc_101.pdf".
     */
    static final String BASE = "http://127.0.0.1:8089/files/";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Signs in as the student and shows the menu's fragment from Utility.getMenuFragment, as the home screen does. */
    static AppCompatActivity menu(String student, String menuName) throws Exception {
        // setup() takes the activity through create, start and resume so that it can host the
        // fragment.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestServer.signIn(a, student);
        a.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, Utility.getMenuFragment(a, menuName, menuName)).commitNow();
        return a;
    }

    static RecyclerView rows(AppCompatActivity a, int id, int count) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // Waits for both the adapter and the exact child count, because rows are laid out only
        // after the server reply has filled the adapter.
        TestServer.await(() -> rv.getAdapter() != null && rv.getChildCount() == count);
        return rv;
    }

    static ListView list(AppCompatActivity a, int id, int count) throws Exception {
        ListView lv = a.findViewById(id);
        // Only the adapter's count is checked, because tests build ListView rows themselves by
        // calling getView.
        TestServer.await(() -> lv.getAdapter() != null);
        assertEquals(count, lv.getAdapter().getCount());
        return lv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent click(AppCompatActivity a, View row, int id) {
        row.findViewById(id).performClick();
        // getNextStartedActivity removes the recorded intent, so each click returns only what its
        // own tap started, or null if the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void certificatesOpenTheViewerByExtension() throws Exception {
        AppCompatActivity a = menu("101", "digital_document_library");
        RecyclerView rv = rows(a, R.id.rv_certificates, 3);
        assertEquals("Transfer Certificate", text(rv.getChildAt(0), R.id.txv_doc_type));
        assertEquals("05/06/2026", text(rv.getChildAt(0), R.id.txv_uploaded_date));
        assertEquals("Issued for Grade 3", text(rv.getChildAt(0), R.id.txv_desc));
        // The viewer is chosen by file extension: pdf goes to PdfViewActivity, mp3 to
        // LearningAudioActivity and mp4 to LearningVideoWebViewActivity.
        Class<?>[] viewers = {PdfViewActivity.class, LearningAudioActivity.class, LearningVideoWebViewActivity.class};
        String[] files = {"tc_101.pdf", "poem_101.mp3", "fair_101.mp4"};
        Intent pdf = null;
        for (int i = 0; i < 3; i++) {
            Intent open = click(a, rv.getChildAt(i), R.id.txv_view);
            assertEquals(viewers[i].getName(), open.getComponent().getClassName());
            assertEquals(BASE + "certificates/" + files[i], open.getStringExtra("URL"));
            // Keeps only the first intent, the PDF one, so that the viewer can be launched with it
            // below.
            pdf = pdf == null ? open : pdf;
        }
        // Launching PdfViewActivity with the captured intent checks that the viewer uses its
        // extras: the document type becomes the title and the web view loads the URL.
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, pdf).setup().get();
        assertEquals("Transfer Certificate", viewer.getTitle().toString());
        WebView web = (WebView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(BASE + "certificates/tc_101.pdf", shadowOf(web).getLastLoadedUrl());

        AppCompatActivity b = menu("102", "digital_document_library");
        rv = rows(b, R.id.rv_certificates, 2);
        Intent other = click(b, rv.getChildAt(0), R.id.txv_view);
        // The first certificate of student 102 is not pdf, mp3 or mp4, so it opens in the generic
        // ViewFileFromUrlActivity.
        assertEquals(ViewFileFromUrlActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("Bonafide Certificate", other.getStringExtra("Title"));
        // The second certificate has no file, so nothing starts and a toast is shown.
        assertNull(click(b, rv.getChildAt(1), R.id.txv_view));
        assertEquals("No Docs Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffRowsShowDashesForMissingValues() throws Exception {
        ListView lv = list(menu("102", "messages"), R.id.lst_staff, 2);
        // Waits until the first row's photo has loaded as a BitmapDrawable, then evicts it from
        // Picasso's cache so the next getView starts a new load.
        TestServer.await(() -> lv.getChildCount() > 0 && ((ImageView) lv.getChildAt(0).findViewById(R.id.staff_icon)).getDrawable() instanceof BitmapDrawable);
        Picasso.get().invalidate(BASE + "staff/meera.png");
        View meera = lv.getAdapter().getView(0, null, lv);
        assertEquals("Meera Iyer", text(meera, R.id.staff_name));
        assertEquals("Class Teacher", text(meera, R.id.staff_type));
        assertEquals("Subjects : English", text(meera, R.id.staff_subject));
        assertEquals("1", text(meera, R.id.message_count));
        ImageView photo = meera.findViewById(R.id.staff_icon);
        // the row recycled while Meera's photo loads must not keep her values, nor get the photo later
        View sunil = lv.getAdapter().getView(1, meera, lv);
        assertEquals("Sunil Das", text(sunil, R.id.staff_name));
        // "--" fills in the missing staff type and subject.
        assertEquals("--", text(sunil, R.id.staff_type));
        assertEquals("Subjects : --", text(sunil, R.id.staff_subject));
        // With no messages, the count view is hidden with INVISIBLE rather than showing zero.
        assertEquals(View.INVISIBLE, sunil.findViewById(R.id.message_count).getVisibility());
        // A fresh row for the first staff member requests the same photo again, and the test waits
        // for it to load there.
        ImageView meeraAgain = lv.getAdapter().getView(0, null, lv).findViewById(R.id.staff_icon);
        TestServer.await(() -> meeraAgain.getDrawable() instanceof BitmapDrawable);
        // Picasso hands finished loads to their views in batches, a moment apart
        long batch = System.currentTimeMillis() + 1000;
        // Waits more than a second so that any batched delivery still pending would have reached
        // its view.
        TestServer.await(() -> System.currentTimeMillis() > batch);
        // The recycled row still shows the placeholder resource, not the loaded photo.
        assertEquals(R.drawable.student, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentRows() throws Exception {
        ListView lv = list(menu("101", "conversations"), R.id.lst_comments, 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Aarav Mehta", text(row, R.id.txv_Name));
        // Grade and section are joined with two spaces.
        assertEquals("Grade 4  A", text(row, R.id.txv_student_code));
        assertEquals("08/01/2026 10:15 AM", text(row, R.id.txv_date_time));
        TestServer.await(() -> ((ImageView) row.findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void siblingClickSwitchesStudentAndOpensHome() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestServer.signIn(a, "101");
        // ProfileTabsActivity is opened for the student signed in just above, and it lists that
        // student's siblings.
        ProfileTabsActivity p = Robolectric.buildActivity(ProfileTabsActivity.class, new Intent(a, ProfileTabsActivity.class)).setup().get();
        RecyclerView rv = rows(p, R.id.rv_siblings, 2);
        assertEquals("Aarav Mehta", text(rv.getChildAt(0), R.id.txv_name));
        // Here grade and section are joined with " >> ".
        assertEquals("Grade 7 >> B", text(rv.getChildAt(1), R.id.txv_class));
        rv.getChildAt(1).findViewById(R.id.cv).performClick();
        // Switching student involves a server reply, so the test waits until an activity start has
        // been recorded.
        TestServer.await(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(Theme2HomeActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // The tap stores the sibling's enrollment id and the menus that the server reports
        // inactive for that sibling in the SharedPreferences file named "", and then finishes the
        // profile screen.
        assertEquals("102", p.getSharedPreferences("", 0).getString("studentEnrollmentIdKey", ""));
        assertEquals("[{\"MasterMobileAppMenuId\":12}]", p.getSharedPreferences("", 0).getString("InActiveMenus", ""));
        assertTrue(p.isFinishing());
    }
}
