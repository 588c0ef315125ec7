/*
 * Shows one announcement. The heading and date come from the launching intent's extras. The HTML
 * body and attachment list are fetched by id from one of two Retrofit endpoints, picked by the
 * hostel flag. onCreate binds and configures the views in setUpIds, then getAnnouncementsDetails
 * checks connectivity and starts the asynchronous call. Its callback fills the web view, splits
 * attachments into a media list and a file list, gives each list to a DetailAdapter and only then
 * reveals the main layout. The players held by the media items are paused on pause and on large
 * scrolls and released on destroy, while the share menu item builds a plain-text summary from the
 * same fields.
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.paramita.R;
import com.dalbenia.paramita.adapter.DetailAdapter;
import com.dalbenia.paramita.model.AnnouncementAttachmentModel;
import com.dalbenia.paramita.model.AnnouncementDetailModel;
import com.dalbenia.paramita.model.FilePathModelClass;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.Constants;
import com.dalbenia.paramita.utils.ExpandedListViewCustom;
import com.dalbenia.paramita.utils.Filename;
import com.dalbenia.paramita.utils.TransparentProgressDialog;
import com.dalbenia.paramita.utils.Utility;
import com.dalbenia.paramita.utils.VideoEnabledWebChromeClient;
import com.dalbenia.paramita.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAnnouncementActivity extends BaseActivity {
    private TextView mHeadingText, mMessageDate;
    private ScrollView mScroll;
    private VideoEnabledWebView mDescriptionText;
    private ExpandedListViewCustom mAttachedFiles;
    private ExpandedListViewCustom mAttachedImagesVideos;
    /**
     * heading and date may carry HTML markup and always pass through Html.fromHtml before display
     * or sharing; description is set only by a successful response, and is empty until then or
     * when the server sends none.
     */
    private String heading, date, description = "";
    private Typeface mMuseoFont;
    private SharedPreferences mSharedPref;
    private String announcementId;
    /**
     * Attachments whose extension is not in the media list; rebuilt on every successful response
     * and bound to mAttachedFiles.
     */
    private ArrayList<FilePathModelClass> fileList = new ArrayList<FilePathModelClass>();
    /**
     * Video and image attachments; the same item objects later expose player, image and video
     * views that resetVideos and releaseVideos walk.
     */
    private ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<FilePathModelClass>();
    private AppCompatActivity myActivity;
    /**
     * Attachment paths exactly as the server sent them, before slash and space rewriting; read
     * only by share.
     */
    private ArrayList<String> attachmentPathsList;
    /**
     * Scroll offset at which videos were last paused; it moves only when the threshold is crossed,
     * so many small scrolls add up until one check exceeds it.
     */
    private int lastScrollPosition;
    private Context mContext;
    private LinearLayout mMainLL;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Stays "0" when no stored user id exists; it is parsed to an int for the request.
     */
    private String userId = "0";
    private int themeId = 1;
    /**
     * True selects the hostel endpoint instead of the regular announcement endpoint.
     */
    private boolean isHostel = false;

    private TransparentProgressDialog mProgressbar;
    private String TAG = DetailAnnouncementActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements_detail);
        mContext = getApplicationContext();
        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setTitle("Announcement");// set the top title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        attachmentPathsList = new ArrayList<String>();

        mMuseoFont = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // A stored user id replaces the "0" default only when the key is present.
        userId = mSharedPref.getString("UseridKey", userId);

        myActivity = this;

        // Views and the progress dialog must exist before getAnnouncementsDetails, because the
        // request shows the dialog and its callback writes into these views.
        setUpIds();

        Bundle bundle = getIntent().getExtras();
        // The announcement id and user id are both passed through Integer.parseInt when the
        // request is built.
        announcementId = bundle.getString("AnnouncementId");
        heading = bundle.getString("Heading");

        date = bundle.getString("Date");
        isHostel = bundle.getBoolean("IsHostel", false);
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);

        getAnnouncementsDetails();

        // Runtime permission requests apply only from API 23 (M) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }

    }

    /**
     * Initialize the Views with the reference from the activity layout
     */
    private void setUpIds() {
        mMainLL = findViewById(R.id.ll_main);
        mHeadingText = (TextView) findViewById(R.id.announcements_heading_detail);
        mDescriptionText = (VideoEnabledWebView) findViewById(R.id.announcements_description_detail);
        mMessageDate = (TextView) findViewById(R.id.announcements_date_detail);
        mScroll = (ScrollView) findViewById(R.id.scrl);
        // Pauses all attachment videos once the scroll has moved more than 150 pixels from
        // lastScrollPosition, in either direction.
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScroll.getScrollY();
                // The two lines give the absolute difference: last 100 and scrollY 300 give dy
                // 200, which exceeds 150, so last becomes 300 and videos reset; a later scroll to
                // 200 gives dy 100 and changes nothing.
                int dy = (lastScrollPosition > scrollY) ? lastScrollPosition - scrollY : 0;
                dy = (scrollY > lastScrollPosition) ? scrollY - lastScrollPosition : dy;
                if (dy > 150) {
                    lastScrollPosition = scrollY;
                    resetVideos();
                }
            }
        });

        // JavaScript, DOM storage and multiple-window support let embedded players in the
        // description HTML run.
        mDescriptionText.getSettings().setJavaScriptEnabled(true);
        mDescriptionText.getSettings().setDefaultFontSize(16);
        // Overview mode with a wide viewport fits wide content to the screen width; pinch zoom
        // stays on while the on-screen zoom buttons are hidden.
        mDescriptionText.getSettings().setLoadWithOverviewMode(true);
        mDescriptionText.getSettings().setUseWideViewPort(true);
        mDescriptionText.getSettings().setBuiltInZoomControls(true);
        mDescriptionText.getSettings().setDisplayZoomControls(false);
        mDescriptionText.getSettings().setLoadsImagesAutomatically(true);
        mDescriptionText.getSettings().getAllowContentAccess();
        mDescriptionText.getSettings().setDomStorageEnabled(true);
        mDescriptionText.getSettings().setSupportMultipleWindows(true);
        mDescriptionText.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mDescriptionText.getSettings().setAllowFileAccess(false);
        mDescriptionText.getSettings().setSupportZoom(true);
        mDescriptionText.setHorizontalScrollBarEnabled(false);
        mDescriptionText.setVerticalScrollBarEnabled(false);
        // Every link tapped in the description is opened by an external ACTION_VIEW intent.
        // Returning true keeps the web view on the loaded content. If no app can handle the URL,
        // the exception is only printed.
        mDescriptionText.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // The chrome client receives the layout to hide, the full-screen container, a loading view
        // and the web view it serves.
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        /**
         * VideoEnabledWebChromeClient: shows full-screen video from the description web view
         */
        webChromeClient = new VideoEnabledWebChromeClient(mMainLL, videoLayout, loadingView, mDescriptionText) {

            // Empty override, so page-load progress changes no UI.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };

        // Entering full screen sets the fullscreen and keep-screen-on window flags; leaving clears
        // just those two bits with a mask, so any other window flags survive.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // LOW_PROFILE dims the system bars during full-screen video, and VISIBLE
                    // restores them afterwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }
            }
        });
        mDescriptionText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mDescriptionText.setWebChromeClient(webChromeClient);

        // Kept hidden until a successful response fills it, so no half-empty screen shows while
        // loading or after a failure.
        mMainLL.setVisibility(View.GONE);
        mHeadingText.setTypeface(mMuseoFont, Typeface.BOLD);
        mMessageDate.setTypeface(mMuseoFont);

        // Created here so it exists before onCreate starts the request that shows it.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mAttachedFiles = findViewById(R.id.listview_announcements_files);
        mAttachedImagesVideos = findViewById(R.id.listview_announcements_images_videos);
    }

    /**
     * Checking the internet connection and calling announcement API to get announcement details
     */
    private void getAnnouncementsDetails() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; otherwise only a toast
        // appears, the layout stays hidden and no retry follows.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            getAnnouncementDetailsById();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calling Parent Services API using RetroFit Library to get the Announcement details by Id
     */
    private void getAnnouncementDetailsById() {
        // Checked so a dialog that is already showing is not shown again.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);

        Call<AnnouncementDetailModel> responseCall;
        // Both endpoints take the same arguments: announcement id, user id and the school API key.
        if (isHostel) {
            responseCall = apiInterface.getHostelAnnouncementMessageByID(Integer.parseInt(announcementId), Integer.parseInt(userId), Utility.getSchoolApiKey(getApplicationContext()));

        } else {
            responseCall = apiInterface.GetAnnouncementsDetails(Integer.parseInt(announcementId), Integer.parseInt(userId), Utility.getSchoolApiKey(getApplicationContext()));

        }
        // Retrofit on Android runs the request in the background and delivers these callbacks on
        // the main thread, so the views below are touched directly.
        responseCall.enqueue(new Callback<AnnouncementDetailModel>() {
            @Override
            public void onResponse(Call<AnnouncementDetailModel> call, Response<AnnouncementDetailModel> response) {
                // Dismissed first, so the dialog never outlives a response on either branch.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A response without a body, such as a non-success status, takes the alert branch
                // and leaves the layout hidden.
                if (response != null && response.body() != null) {
                    // Cleared before refilling, so a repeated response does not duplicate paths in
                    // the share text.
                    attachmentPathsList.clear();
                    AnnouncementDetailModel announcementDetailModel = response.body();
                    if (announcementDetailModel != null) {
                        description = announcementDetailModel.getDescription() != null ? announcementDetailModel.getDescription() : "";
                        mHeadingText.setText(Html.fromHtml(heading));
                        try {
                            // The HTML is base64-encoded so characters such as '#' or '%' in it
                            // are not read as URL syntax by loadData.
                            String base64String = android.util.Base64.encodeToString(description.getBytes("UTF-8"), android.util.Base64.DEFAULT);
                            mDescriptionText.loadData(base64String, "text/html; charset=utf-8", "base64");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        mMessageDate.setText(Html.fromHtml(date));

                        ArrayList<AnnouncementAttachmentModel> announcementsAttachmentList = announcementDetailModel.getAttachments();
                        // Both lists are cleared even when there are no attachments, so the
                        // adapters below always get current, possibly empty, lists.
                        fileList.clear();
                        videoOrImgList.clear();
                        if (announcementsAttachmentList != null && announcementsAttachmentList.size() > 0) {
                            for (AnnouncementAttachmentModel mAnnouncementsAttachmentModel : announcementsAttachmentList) {
                                String path = mAnnouncementsAttachmentModel.getFilePath();
                                // The unmodified path is kept for sharing before it is rewritten
                                // below.
                                attachmentPathsList.add(path);
                                String displayFileName = "";
                                if (mAnnouncementsAttachmentModel.getFileName() != null) {
                                    displayFileName = mAnnouncementsAttachmentModel.getFileName();
                                }

                                // Backslashes become slashes and spaces become %20 so the path
                                // works as a URL: "docs\My File.pdf" becomes "docs/My%20File.pdf",
                                // giving filename "My%20File.pdf".
                                path = path.replace("\\", "/").replace(" ", "%20");
                                String filename = path.substring(path.lastIndexOf("/") + 1);
                                FilePathModelClass fpmc = new FilePathModelClass();
                                fpmc.setFileName(filename);
                                fpmc.setFilePath(path);
                                fpmc.setDisplayFileName(displayFileName);
                                // The list is chosen from the extension alone and matching ignores
                                // case, so "clip.MP4" and "photo.jpg" go to the media list while
                                // "notes.pdf" goes to fileList.
                                Filename file = new Filename(path, '/', '.');
                                String extension = file.extension();
                                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4")
                                        || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                                        || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                                        || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                                        || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                                        || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                                        || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV")
                                        || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png")
                                        || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")
                                        || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                                    videoOrImgList.add(fpmc);
                                } else {
                                    fileList.add(fpmc);
                                }
                            }
                        }
                        // Each list gets its own adapter; both receive this activity twice and the
                        // same "Announcements" tag.
                        DetailAdapter filesAdapter = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, fileList, "Announcements");
                        mAttachedFiles.setAdapter(filesAdapter);
                        DetailAdapter mediaAdapter = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, videoOrImgList, "Announcements");
                        mAttachedImagesVideos.setAdapter(mediaAdapter);

                        // Revealed only after text, web content and both adapters are set.
                        mMainLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<AnnouncementDetailModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Network or conversion failures show the same alert as an empty response.
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes at once with result code 565 and a slide-out animation. This
        // path skips onBackPressed, so the chrome client and web history are not consulted for the
        // hardware key.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent returnIntent = new Intent();
            setResult(565, returnIntent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        // Other keys are reported as unhandled without calling the superclass.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_main, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Calls the support MenuBuilder's setOptionalIconsVisible by reflection so icons show
            // in the overflow menu. A missing method is ignored, and any other reflection failure
            // is rethrown unchecked.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    //Sharing with the other Apps
    public boolean share(MenuItem item) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            StringBuffer urlbuff = new StringBuffer();
            // Each raw attachment path is followed by two <br /> tags, which Html.fromHtml turns
            // into line breaks once the buffer is converted below.
            for (int i = 0; i < attachmentPathsList.size(); i++) {
                urlbuff.append(attachmentPathsList.get(i));
                urlbuff.append("<br />");
                urlbuff.append("<br />");
            }

            // Html.fromHtml strips markup from every field so the message is plain text; the
            // closing link is the store URL resource with this app's package name appended.
            share.putExtra(Intent.EXTRA_TEXT, "\n " + "Using ClassDesk : Northfield Academy Parent Portal Mobile App " + "\n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(date) + "\n" + Html.fromHtml(description) + "\n" + Html.fromHtml(urlbuff.toString()) + "\n" + " App available at " + "\n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Using ClassDesk : Northfield Academy Parent Portal Mobile App");
            startActivity(Intent.createChooser(share, "Share via.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when building or starting the chooser threw.
        return true;

    }

    @Override
    public void onPause() {
        // The dialog is dismissed so it does not stay attached to a window that is leaving; videos
        // are only paused here, not released.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        resetVideos();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();

            return true;
        }
    }

    /**
     * Pauses every media item that already has a player and swaps its video view back for the
     * thumbnail and download icon; items without a player view or player are skipped.
     */
    private void resetVideos() {
        for (FilePathModelClass fpmc : videoOrImgList) {
            if (fpmc.getPlayerView() != null && fpmc.getPlayerView().getPlayer() != null) {
                fpmc.getPlayerView().getPlayer().setPlayWhenReady(false);
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                fpmc.getImage().setVisibility(View.VISIBLE);
                fpmc.getVideoView().setVisibility(View.GONE);

            }
        }
    }

    /**
     * Same view swap as resetVideos but releases each player instead of pausing it; called only
     * from onDestroy.
     */
    private void releaseVideos() {
        for (FilePathModelClass fpmc : videoOrImgList) {
            if (fpmc.getPlayerView() != null && fpmc.getPlayerView().getPlayer() != null) {
                fpmc.getPlayerView().getPlayer().release();
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                fpmc.getImage().setVisibility(View.VISIBLE);
                fpmc.getVideoView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also reached from the action bar home item. The chrome client first gets to leave
     * full-screen video, then web history is stepped back, and only then does the activity close.
     */
    @Override
    public void onBackPressed() {
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (!webChromeClient.onBackPressed()) {
            if (mDescriptionText.canGoBack()) {
                mDescriptionText.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Players are released before the superclass tears the activity down.
        releaseVideos();
        super.onDestroy();
        getDelegate().onDestroy();
    }

}
