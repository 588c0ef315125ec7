/*
 * Exercises the library menu's book list as the app renders it from the local test server at BASE.
 * Each test opens the menu for a signed-in student through ListsTest.menu, waits for the
 * RecyclerView rows, and then checks texts, images, attachment lists and the intents that taps
 * start. The server is started once per class, and the row, text and click helpers are shared with
 * ListsTest. download() taps an attachment's download icon and waits for its progress bar to
 * finish, so a later tap on that row opens the stored file. Student 101 has two books and student
 * 102 has one, which fixes the row counts passed to rows.
 */
package com.dalbenia.paramita;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.paramita.activity.WebViewActivity;
import com.dalbenia.paramita.utils.Utility;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.dalbenia.paramita.ListsTest.BASE;
import static com.dalbenia.paramita.ListsTest.click;
import static com.dalbenia.paramita.ListsTest.menu;
import static com.dalbenia.paramita.ListsTest.rows;
import static com.dalbenia.paramita.ListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library menu (LibraryClassFragment with DigitalLibraryAdapter) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LibraryTest {

    /**
     * Runs once before any test, so every test in this class talks to the server reached through
     * BASE.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void booksWithAttachmentsAndVideoPlays() throws Exception {
        // rows waits until the adapter is set and exactly two rows are laid out; the tall screen
        // qualifier gives room for both books, so getChildAt(1) has a row to return.
        RecyclerView rv = rows(menu("101", "library"), R.id.rv_books, 2);
        View seed = rv.getChildAt(0), numbers = rv.getChildAt(1);
        assertEquals("The Little Seed", text(seed, R.id.txv_book_name));
        assertEquals("English", text(seed, R.id.txv_book_language));
        assertEquals("A picture book about how plants grow.", text(seed, R.id.txv_digital_descr));
        // The cover image arrives asynchronously, so the test waits for a drawable instead of
        // asserting straight away.
        TestServer.await(() -> ((ImageView) seed.findViewById(R.id.img)).getDrawable() != null);
        // The second book has neither an image nor attachments, so both views are hidden with GONE
        // rather than left empty on screen.
        assertEquals(View.GONE, numbers.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, numbers.findViewById(R.id.lst_attachments).getVisibility());
        ViewGroup files = seed.findViewById(R.id.lst_attachments), media = seed.findViewById(R.id.lst_video_attachments);
        // Two file attachments; child 1 is the EPUB that downloadThenOpen later hands to
        // FolioReader.
        assertEquals(2, files.getChildCount());
        assertEquals("The Little Seed (EPUB)", text(files.getChildAt(1), R.id.txv_file_name));
        assertEquals(2, media.getChildCount());
        View video = media.getChildAt(0);
        // Tapping play hides the thumbnail, shows the player, points it at the attachment URL
        // under BASE and sets it to play when ready.
        video.findViewById(R.id.img_play).performClick();
        SimpleExoPlayerView player = video.findViewById(R.id.exoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.img_video).getVisibility());
        assertEquals(Uri.parse(BASE + "library/read_aloud.mp4"), player.getPlayer().getMediaSource().getUri());
        assertEquals(true, player.getPlayer().getPlayWhenReady());
        // The first player is kept so the second tap can be checked against it by identity.
        SimpleExoPlayer first = player.getPlayer();
        video.findViewById(R.id.img_play).performClick();
        // A second tap on play releases the old player and builds a new one that also plays,
        // instead of reusing the old instance.
        assertTrue(first.isReleased());
        assertTrue(player.getPlayer() != first && player.getPlayer().getPlayWhenReady());
    }

    @Test
    public void viewBookByUrl() throws Exception {
        AppCompatActivity a = menu("101", "library");
        RecyclerView rv = rows(a, R.id.rv_books, 2);
        // The first book's link is an external web page, so the tap starts ACTION_VIEW with that
        // URL as its data.
        Intent browse = click(a, rv.getChildAt(0), R.id.txv_view_book);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://books.example/little-seed", browse.getDataString());
        // The second book's link is an image under BASE, so it opens in WebViewActivity, with the
        // book name as Title and the image URL as URL.
        Intent image = click(a, rv.getChildAt(1), R.id.txv_view_book);
        assertEquals(WebViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Number Friends", image.getStringExtra("Title"));
        assertEquals(BASE + "library/number_friends.png", image.getStringExtra("URL"));

        AppCompatActivity b = menu("102", "library");
        // Student 102's only book has nothing to view: click returns null because no activity
        // starts, and a toast says so.
        assertNull(click(b, rows(b, R.id.rv_books, 1).getChildAt(0), R.id.txv_view_book));
        assertEquals("No Docs Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThenOpen() throws Exception {
        AppCompatActivity a = menu("101", "library");
        ViewGroup files = rows(a, R.id.rv_books, 2).getChildAt(0).findViewById(R.id.lst_attachments);
        // Downloads are stored under MyClassBoard/HandBook inside the app's storage directory.
        File dir = new File(Utility.getStorageDir(a), "MyClassBoard/HandBook");
        View pdf = download(files.getChildAt(0));
        // The server name "little seed.pdf" is stored with its space percent-encoded, as
        // "little%20seed.pdf"; the file body repeats the requested server path, which shows that
        // the right file was fetched.
        File pdfFile = new File(dir, "little%20seed.pdf");
        assertEquals("Sample file /files/library/little seed.pdf\n", new String(Files.readAllBytes(pdfFile.toPath())));
        // Once the download is stored, the row's icon becomes the PDF icon resource.
        assertEquals(R.drawable.pdf_icon, shadowOf(((ImageView) pdf.findViewById(R.id.img_file_icon)).getDrawable()).getCreatedFromResId());
        Intent open = click(a, pdf, R.id.cv_files);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // In the FileProvider content URI the "%" of the stored name is encoded again, as "%25",
        // so "little%20seed.pdf" becomes "little%2520seed.pdf".
        assertEquals("content://com.dalbenia.paramita.fileprovider/files/MyClassBoard/HandBook/little%2520seed.pdf", open.getDataString());
        // The mask isolates the read-grant bit, so the check still passes when other flags are set
        // too.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        View epub = download(files.getChildAt(1));
        // Opening the EPUB starts no activity through the shadow; the stored file's path goes to
        // FolioReader instead.
        assertNull(click(a, epub, R.id.cv_files));
        assertEquals(new File(dir, "little_seed.epub").getAbsolutePath(), FolioReader.get().getBookPath());
    }

    @Test
    public void failedDownloadStaysUndoneAndStoredVideoOpensInAPlayer() throws Exception {
        AppCompatActivity a = menu("102", "library");
        View river = rows(a, R.id.rv_books, 1).getChildAt(0);
        // the attachment without a path is left out
        ViewGroup files = river.findViewById(R.id.lst_attachments), media = river.findViewById(R.id.lst_video_attachments);
        assertEquals(2, files.getChildCount());
        // The single video attachment is the one downloaded and opened below.
        assertEquals(1, media.getChildCount());

        // the server has no river map: the row offers the download again and nothing is stored
        View map = files.getChildAt(1);
        map.findViewById(R.id.img_file_download).performClick();
        // The progress bar disappearing marks the end of the failed download attempt.
        TestServer.await(() -> map.findViewById(R.id.pb_file).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, map.findViewById(R.id.img_file_download).getVisibility());
        File dir = new File(Utility.getStorageDir(a), "MyClassBoard/HandBook");
        assertFalse(new File(dir, "river_map.pdf").exists());

        ComponentName player = new ComponentName("org.example.player", "org.example.player.PlayActivity");
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("file");
        videos.addDataScheme("content");
        videos.addDataType("video/*");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(player, videos);
        View trip = download(media.getChildAt(0));
        Intent open = click(a, trip, R.id.cv_files);
        assertEquals("video/*", open.getType());
        assertEquals("content://com.dalbenia.paramita.fileprovider/files/MyClassBoard/HandBook/river_trip.avi", open.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Taps the row's download icon: the progress bar replaces it until the file is stored. */
    private static View download(View row) throws Exception {
        row.findViewById(R.id.img_file_download).performClick();
        ProgressBar bar = row.findViewById(R.id.pb_file);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_file_download).getVisibility());
        // Waits out the asynchronous download; the bar's visibility going to GONE marks the end.
        TestServer.await(() -> bar.getVisibility() == View.GONE);
        // A progress of 100 shows the download ran to the end, not just that the bar was hidden.
        assertEquals(100, bar.getProgress());
        return row;
    }
}
