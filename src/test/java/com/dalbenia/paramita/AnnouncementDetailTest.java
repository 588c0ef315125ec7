/*
 * Drives DetailAnnouncementActivity under Robolectric with the intent extras it reads, then checks
 * several things: the heading, date and HTML body; the share chooser; the result code on Back; how
 * attachments split into media and file lists; the video player's life cycle; and the hostel flag.
 * Every test starts through open. It signs in as user 101 on TestServer, builds the activity with
 * setup and waits until either the main layout or the error dialog shows. Ids asked through the
 * wrong call must end in that dialog.
 */
package com.dalbenia.paramita;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.dalbenia.paramita.activity.DetailAnnouncementActivity;
import com.dalbenia.paramita.utils.Utility;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcement detail, started with the extras DetailAnnouncementActivity reads. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * The heading extra carries bold tags so the first test can check they are stripped to plain
     * text. The hostel flag decides which server call the screen makes.
     */
    private static ActivityController<DetailAnnouncementActivity> open(String id, boolean hostel) throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAnnouncementActivity.class)
                .putExtra("AnnouncementId", id).putExtra("Heading", "<b>Term 2</b> calendar")
                .putExtra("Date", "01/08/2026").putExtra("IsHostel", hostel);
        ActivityController<DetailAnnouncementActivity> c = Robolectric.buildActivity(DetailAnnouncementActivity.class, intent).setup();
        // Waiting on either outcome lets the error cases reuse open. A found announcement makes
        // ll_main visible; a missing one leaves it hidden and shows the dialog.
        TestServer.await(() -> c.get().findViewById(R.id.ll_main).getVisibility() == View.VISIBLE || errorShown(c.get()));
        return c;
    }

    /** Utility.showAlertDialog's network error dialog, shown by this screen (after its progress dialog). */
    private static boolean errorShown(DetailAnnouncementActivity a) {
        // Only the newest dialog is checked, because the progress dialog comes first. The dialog's
        // context wraps the activity, so comparing base contexts ties it to this activity and not
        // to one from an earlier test. txv_ok marks the alert's layout.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && ((ContextWrapper) d.getContext()).getBaseContext() == a && d.isShowing()
                && d.findViewById(R.id.txv_ok) != null;
    }

    /**
     * getChildAt counts only rows that are laid out, so i is the i-th shown row, not an adapter
     * position.
     */
    private static View row(DetailAnnouncementActivity a, int list, int i) {
        return ((ListView) a.findViewById(list)).getChildAt(i);
    }

    /**
     * Searches the view tree depth first for the menu item view whose id is action_share. It
     * returns null when no such item exists. For a view that is not a ViewGroup the loop condition
     * fails at once.
     */
    private static View shareItem(View v) {
        if (v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == R.id.action_share) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shareItem(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void announcementShowsTextSharesAndBackGives565() throws Exception {
        DetailAnnouncementActivity a = open("201", false).get();
        assertEquals("Term 2 calendar", ((TextView) a.findViewById(R.id.announcements_heading_detail)).getText().toString());
        assertEquals("01/08/2026", ((TextView) a.findViewById(R.id.announcements_date_detail)).getText().toString());
        // The web view's last loaded data is Base64 text, so it is decoded as UTF-8 before the
        // body is compared.
        String body = new String(Base64.decode(shadowOf((android.webkit.WebView) a.findViewById(R.id.announcements_description_detail))
                .getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        assertTrue(body, body.startsWith("<p>The <b>Term 2 calendar</b> is out."));

        shareItem(a.getWindow().getDecorView()).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(a).getNextStartedActivity(); // after the storage permission request
        }
        // The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT. Its text holds the
        // heading, the date, the body as plain text and the attachment's path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("\nTerm 2 calendar\n01/08/2026\nThe Term 2 calendar is out."));
        assertTrue(text, text.contains("/files/announcements/practice.mp4"));

        // Back goes through dispatchKeyEvent like a real key press. The screen must finish and
        // hand its caller result code 565.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
        assertEquals(565, shadowOf(a).getResultCode());
    }

    @Test
    public void announcementWithoutDescriptionShowsItsFiles() throws Exception {
        // Announcement 203 has no description, yet the layout still shows and its file is listed.
        DetailAnnouncementActivity a = open("203", false).get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_main).getVisibility());
        assertEquals("Holiday list", ((TextView) row(a, R.id.listview_announcements_files, 0)
                .findViewById(R.id.txv_file_name)).getText().toString());
    }

    @Test
    public void mediaAndFilesSplitAndPlayersFollowTheShownRows() throws Exception {
        ActivityController<DetailAnnouncementActivity> c = open("201", false);
        DetailAnnouncementActivity a = c.get();
        int media = R.id.listview_announcements_images_videos, files = R.id.listview_announcements_files;
        // Announcement 201 carries an image and a video, which land in the media list, and one
        // file, which lands in the other list.
        assertEquals(2, ((ListView) a.findViewById(media)).getChildCount());
        assertEquals(1, ((ListView) a.findViewById(files)).getChildCount());
        View file = row(a, files, 0);
        assertEquals(View.VISIBLE, file.findViewById(R.id.cv_files).getVisibility());
        assertEquals("Term 2 Calendar", ((TextView) file.findViewById(R.id.txv_file_name)).getText().toString());
        assertTrue(((android.widget.ImageView) file.findViewById(R.id.img_file_icon)).getDrawable() instanceof BitmapDrawable);
        View image = row(a, media, 0);
        assertEquals(View.VISIBLE, image.findViewById(R.id.cv_images).getVisibility());
        // The image loads asynchronously, so the test waits until its drawable has become a
        // bitmap.
        TestServer.await(() -> ((android.widget.ImageView) image.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        // ListView measures its rows again on every layout; the entries must stay bound to the shown rows.
        a.findViewById(R.id.ll_main).requestLayout();
        // Idling the main looper for a second runs the pending layout pass before the video row is
        // read again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View video = row(a, media, 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.cv_videos).getVisibility());
        // Tapping play must show the player, set play-when-ready and give it a media source.
        video.findViewById(R.id.img_play).performClick();
        SimpleExoPlayerView player = video.findViewById(R.id.exoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.getPlayer().getPlayWhenReady());
        assertTrue(player.getPlayer().getMediaSource() != null);

        // Pausing the activity must stop playback and bring back the play button; destroying it
        // must release the player.
        c.pause();
        assertFalse(player.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_play).getVisibility());
        c.stop().destroy();
        assertTrue(player.getPlayer().isReleased());
    }

    @Test
    public void hostelFlagPicksTheCallAndAFileDownloadsOnTap() throws Exception {
        // Announcement 301 comes through the hostel call and has no media, only one file.
        DetailAnnouncementActivity hostel = open("301", true).get();
        assertEquals(0, ((ListView) hostel.findViewById(R.id.listview_announcements_images_videos)).getChildCount());
        View file = row(hostel, R.id.listview_announcements_files, 0);
        assertEquals("Hostel Rules", ((TextView) file.findViewById(R.id.txv_file_name)).getText().toString());
        // A tap shows the row's progress bar, which goes away once the download ends. The file is
        // then saved under the storage directory in MyClassBoard/HandBook with the server's file
        // name.
        file.findViewById(R.id.cv_files).performClick();
        assertEquals(View.VISIBLE, file.findViewById(R.id.pb_file).getVisibility());
        TestServer.await(() -> file.findViewById(R.id.pb_file).getVisibility() == View.GONE);
        java.io.File saved = new java.io.File(Utility.getStorageDir(hostel) + "/MyClassBoard/HandBook/rules.docx");
        // The served content starts with its own path, which shows that the hostel file's URL was
        // the one fetched.
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8").startsWith("Sample file /files/hostel/rules.docx"));

        // The same ids through the other call are not found: the error dialog, the layout stays hidden.
        String[] ids = {"301", "201"};
        // Pass 0 asks the general call for hostel id 301, and pass 1 asks the hostel call for 201,
        // so both lookups miss.
        for (int i = 0; i < ids.length; i++) {
            DetailAnnouncementActivity wrong = open(ids[i], i == 1).get();
            assertTrue(errorShown(wrong));
            assertEquals(View.GONE, wrong.findViewById(R.id.ll_main).getVisibility());
        }
    }
}
