/*
 * Shows a list of library books in a RecyclerView, where each row has a cover, name, language,
 * description, a "view book" link and two containers of attachment rows. onBindViewHolder sorts
 * each book's attachments by file extension into a video/image list and a list of other files.
 * displayListItem then builds one row per attachment and stores that row's views (progress bar,
 * download icon, image, player views) on the attachment's FilePathModelClass object, so click
 * handlers and the background download can reach them later. Tapping an attachment goes through
 * downloadFiles, which either opens a copy already in the HandBook folder under the storage
 * directory or starts DownloadFileAsync. showPdf hands a stored file to another app, and the play
 * button streams the remote path in an ExoPlayer.
 */
package com.dalbenia.paramita.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.activity.WebViewActivity;
import com.dalbenia.paramita.model.DigitalDocumentFileModel;
import com.dalbenia.paramita.model.DigitalDocumentModel;
import com.dalbenia.paramita.model.FilePathModelClass;
import com.dalbenia.paramita.utils.Constants;
import com.dalbenia.paramita.utils.Filename;
import com.dalbenia.paramita.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Adapter over a list of DigitalDocumentModel. The constructor keeps the caller's list reference,
 * so changes made to that list from outside only show after the usual RecyclerView notify calls.
 */
public class DigitalLibraryAdapter extends RecyclerView.Adapter<DigitalLibraryAdapter.ViewHolder> {

    private static final String TAG = "com.dalbenia.paramita.adapter.DigitalLibraryAdapter";
    /**
     * Used for Glide loads, inflating attachment rows, reading the storage directory and starting
     * activities. Every activity started from here gets FLAG_ACTIVITY_NEW_TASK, so a non-activity
     * context also works for those calls.
     */
    private Context mContext;
    private Activity activity;
    /**
     * The empty list set here is replaced by the constructor argument.
     */
    private ArrayList<DigitalDocumentModel> mDigitalLibraryList = new ArrayList<>();

    public DigitalLibraryAdapter(Context context, Activity activity, ArrayList<DigitalDocumentModel> mDigitalLibraryList) {
        mContext = context;
        this.activity = activity;
        this.mDigitalLibraryList = mDigitalLibraryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout view you have created for the list rows here
        View view;
        // With attachToRoot false the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.digital_library_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //Binding members from modelclass to the view holder components
        final DigitalDocumentModel mModel = mDigitalLibraryList.get(position);
        final String mCoverPageImgUrl = mModel.getBookCoverPage();
        // A cover URL that is null, empty or the literal text "null" hides the image instead of
        // loading it. The image is made visible again in this branch because a recycled holder may
        // have hidden it for an earlier book.
        if(mCoverPageImgUrl != null && mCoverPageImgUrl.length() > 0 && !mCoverPageImgUrl.equalsIgnoreCase("null")) {
            holder.mCoverImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mCoverPageImgUrl)
                    .into(holder.mCoverImage);
        }else{
            holder.mCoverImage.setVisibility(View.GONE);
        }

        holder.mBookNAme.setText(mModel.getBookName());
        holder.mBookLang.setText(mModel.getBookLanguage());
        holder.mDescription.setText(mModel.getDescription());

        // Attachments can be null or empty; both cases fall to the else branch below, which hides
        // both containers.
        ArrayList<DigitalDocumentFileModel> listData = mModel.getAttachments();

        // A recycled holder still holds the attachment rows of the book it showed before, so both
        // containers are emptied before new rows are added.
        holder.mListViewFilePath.removeAllViews();
        holder.mVideoOrImgListView.removeAllViews();

        if (listData != null && listData.size() > 0) {
            // Fresh entry objects are built on every bind; displayListItem later stores this
            // bind's views on them.
            ArrayList<FilePathModelClass> filePathModelList = new ArrayList<>();
            ArrayList<FilePathModelClass> videoImagFilePathList = new ArrayList<>();

            for (DigitalDocumentFileModel digDocFiles : listData) {
                String mAttchmntURL = digDocFiles.getFilePath();
                if (mAttchmntURL != null) {
                    mAttchmntURL = mAttchmntURL.trim();
                } else {
                    // An attachment without a path has nothing to show or download.
                    continue;
                }
                // Backslashes become slashes and spaces become %20. For example, "docs\My
                // Book.pdf" becomes "docs/My%20Book.pdf", and this rewritten string is both the
                // download URL and the source of the local name.
                mAttchmntURL = mAttchmntURL.replace("\\", "/").replace(" ", "%20");
                // Takes the text after the last slash, so "docs/My%20Book.pdf" gives
                // "My%20Book.pdf". When there is no slash, lastIndexOf gives -1 and the whole path
                // becomes the name.
                String mFileName = mAttchmntURL.substring(mAttchmntURL.lastIndexOf("/") + 1);
                String mDisplayFileName = digDocFiles.getFileName();
                FilePathModelClass beenClass = new FilePathModelClass();
                beenClass.setFileName(mFileName);
                beenClass.setFilePath(mAttchmntURL);
                beenClass.setDisplayFileName(mDisplayFileName);
                // The extension decides which of the two lists this attachment joins; all
                // comparisons ignore case.
                String ext = new Filename(mAttchmntURL, '/', '.').extension();
                // This set is wider than the video test in displayListItem. AVI, M4P and FLV land
                // in the video/image list here, but displayListItem draws them as plain file rows
                // with a video icon.
                if(ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") ||
                        ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") ||
                        ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") ||
                        ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG") ||
                        ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") ||
                        ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") ||
                        ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") ||
                        ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png") ||
                        ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") ||
                        ext.equalsIgnoreCase("heic") || ext.equalsIgnoreCase("heif"))
                {
                    //Video or Images file path
                    videoImagFilePathList.add(beenClass);
                } else {
                    //Other types of file path (PDF, PPT, EPUB, etc...)
                    filePathModelList.add(beenClass);
                }
            }

            /* Other types of file show/download */
            if(filePathModelList.size() > 0) {
                // Each entry gets its own inflated row, and its index i in filePathModelList is
                // passed as index so the row's click targets can find the same entry again.
                holder.mListViewFilePath.setVisibility(View.VISIBLE);
                for (int i = 0; i < filePathModelList.size(); i++) {
                    // With a null root, the inflated layout's own root layout params are not
                    // applied; the LinearLayout gives the row default params when it is added.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
                    holder.mListViewFilePath.addView(displayListItem(view, filePathModelList, i));
                }
            }else{
                holder.mListViewFilePath.setVisibility(View.GONE);
            }

            /* Video or Images file show/download */
            if(videoImagFilePathList.size() > 0) {
                // The indices used here point into videoImagFilePathList, not into the book's full
                // attachment list.
                holder.mVideoOrImgListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < videoImagFilePathList.size(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
                    holder.mVideoOrImgListView.addView(displayListItem(view, videoImagFilePathList, i));
                }
            }else{
                holder.mVideoOrImgListView.setVisibility(View.GONE);
            }

        }else{
            holder.mListViewFilePath.setVisibility(View.GONE);
            holder.mVideoOrImgListView.setVisibility(View.GONE);
        }

        // The bound book is stored as the tag because the "view book" listener is set once in
        // ViewHolder and must read whichever book the holder currently shows.
        holder.mViewBook.setTag(mModel);
    }

    @Override
    public int getItemCount() {
        // One row per book in the list.
        return mDigitalLibraryList.size();
    }

    /**
     * Looks up the row's views once per holder. The "view book" click listener is attached here
     * rather than on every bind, and it finds its book through the tag.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        // Initialise all the elements of recycler view items
        ImageView mCoverImage;
        TextView mBookNAme;
        TextView mBookLang;
        TextView mDescription;
        TextView mViewBook;
        LinearLayout mListViewFilePath;
        LinearLayout mVideoOrImgListView;

        public ViewHolder(View itemView) {
            // Here we get the id of all the elements we defined in our item_view
            super(itemView);
            mCoverImage = itemView.findViewById(R.id.img);
            mBookNAme = itemView.findViewById(R.id.txv_book_name);
            mBookLang = itemView.findViewById(R.id.txv_book_language);
            mDescription = itemView.findViewById(R.id.txv_digital_descr);
            mViewBook = itemView.findViewById(R.id.txv_view_book);
            mListViewFilePath = itemView.findViewById(R.id.lst_attachments);
            mVideoOrImgListView = itemView.findViewById(R.id.lst_video_attachments);

            // Underlines the text so it reads as a link.
            mViewBook.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            mViewBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is rewritten on every bind, so this is the book currently shown in
                    // the row.
                    DigitalDocumentModel mModel = (DigitalDocumentModel) v.getTag();
                    String mWebUrl = mModel.getWebUrl();
                    // Uses the same null / empty / "null" test as the cover URL; a URL that fails
                    // it only shows a toast.
                    if(mWebUrl != null && mWebUrl.length() > 0 && !mWebUrl.equalsIgnoreCase("null")) {
                        // URLs ending in an image extension open in WebViewActivity, with the book
                        // name as its title; all other URLs go to whatever app handles
                        // ACTION_VIEW. For example, ".../page.JPG" is lowercased to end in ".jpg"
                        // and goes to the WebView. This list includes .gif, which the attachment
                        // lists do not.
                        if(mWebUrl.toLowerCase().endsWith(".png") || mWebUrl.toLowerCase().endsWith(".jpg")
                                || mWebUrl.toLowerCase().endsWith(".jpeg") || mWebUrl.toLowerCase().endsWith(".gif")
                                || mWebUrl.toLowerCase().endsWith(".heic") || mWebUrl.toLowerCase().endsWith(".heif")) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            // NEW_TASK lets the activity start from a context that is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Title",mModel.getBookName());
                            intent.putExtra("URL",mWebUrl);
                            mContext.startActivity(intent);
                        }else{
                            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebUrl));
                            browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(browse);
                        }
                    }else{
                        Toast.makeText(mContext,"No Docs Found!",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /* Builds the view for one attachment (file, image or video) */

    public View displayListItem(View v, final ArrayList<FilePathModelClass> mFilePathList, int index) {

        // Fills one inflated attachment row for entry index of mFilePathList. It tags every click
        // target with index, hides all three cards, then shows the one card the extension selects.
        // It also records that card's views on the entry so the play handler, downloadFiles and
        // DownloadFileAsync can change them later. It returns the same view it was given.
        CardView cardFiles, cardImages, cardVideos;
        ImageView mImgFileIcon, mImgFileDwnLd, mImg, mImgDwnLd, mImgVideo, mImgPlay;
        ProgressBar mPBarFiles, mPBarImg;
        TextView mFileNameText;
        VideoView videoplayer;
        SimpleExoPlayerView exoPlayerView;

        cardImages = v.findViewById(R.id.cv_images);
        cardFiles = v.findViewById(R.id.cv_files);
        cardVideos = v.findViewById(R.id.cv_videos);
        mImgFileIcon = v.findViewById(R.id.img_file_icon);
        mImgFileDwnLd = v.findViewById(R.id.img_file_download);
        mImg = v.findViewById(R.id.img);
        mImgDwnLd = v.findViewById(R.id.img_download);
        mImgVideo = v.findViewById(R.id.img_video);
        mImgPlay = v.findViewById(R.id.img_play);
        mPBarFiles = v.findViewById(R.id.pb_file);
        mPBarImg = v.findViewById(R.id.pb_img);
        mFileNameText = v.findViewById(R.id.txv_file_name);
        videoplayer = v.findViewById(R.id.vv);
        exoPlayerView = v.findViewById(R.id.exoplayer);

        // All four download targets share downloadFiles. That method reads the entry index back
        // from the clicked view's tag, which is set further down.
        cardImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, mFilePathList);
            }
        });

        mImgFileDwnLd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, mFilePathList);
            }
        });

        mImgDwnLd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, mFilePathList);
            }
        });

        cardFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, mFilePathList);
            }
        });

        // Each play tap looks through every entry in this list. Any entry holding a player view
        // has its player released and its thumbnail and play button shown again, so only one video
        // per list plays at once. Image and file entries have no player view and are skipped.
        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Release any other video's player in this list; each tap builds a new one
                for (FilePathModelClass been : mFilePathList) {
                    if (been.getPlayerView() != null) {
                        if (been.getPlayerView().getPlayer() != null) {
                            been.getPlayerView().getPlayer().release();
                        }
                        been.getDownloadImage().setVisibility(View.VISIBLE);
                        been.getImage().setVisibility(View.VISIBLE);
                        been.getVideoView().setVisibility(View.GONE);
                        been.getPlayerView().setVisibility(View.GONE);
                    }
                }

                // The index comes from the tag on mImgPlay and selects the entry whose video
                // should play.
                int position = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass been = mFilePathList.get(position);
                String fp = been.getFilePath();
                // Hides the thumbnail, play button and VideoView so only the ExoPlayer view is
                // visible for this entry.
                been.getDownloadImage().setVisibility(View.GONE);
                been.getImage().setVisibility(View.GONE);
                been.getVideoView().setVisibility(View.GONE);
                been.getPlayerView().setVisibility(View.VISIBLE);
                // Every tap builds a new player, using adaptive track selection driven by a
                // bandwidth meter.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                final SimpleExoPlayer mExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext,trackSelector);

                if (fp != null) {
                    // Uses the app name from resources to build the user-agent for the stream
                    // requests.
                    DefaultDataSourceFactory factory = new DefaultDataSourceFactory(mContext,
                            Util.getUserAgent(mContext,mContext.getResources().getString(R.string.app_name)));

                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoURI = Uri.parse(fp);
                    // Streams straight from the remote path in the entry; a downloaded copy of the
                    // file is not used here.
                    ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoURI,factory,extractorsFactory,null,null);
                    been.getPlayerView().setPlayer(mExoPlayer);
                    mExoPlayer.prepare(mediaSource);
                    // REPEAT_MODE_ONE loops the same video, and setPlayWhenReady(true) starts
                    // playback as soon as the source is prepared.
                    mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                    mExoPlayer.setPlayWhenReady(true);
                }
            }
        });

        // Every click target in the row carries the same index, which the handlers above parse
        // with Integer.parseInt.
        cardImages.setTag(index);
        mImgFileDwnLd.setTag(index);
        mImgDwnLd.setTag(index);
        cardFiles.setTag(index);
        mImgPlay.setTag(index);
        videoplayer.setTag(index);
        cardVideos.setTag(index);

        FilePathModelClass been = mFilePathList.get(index);
        String path = been.getFilePath();
        String ext = new Filename(path, '/', '.').extension();
        String fileName = been.getFileName();

        // A stored name without a dot gets the extension appended, so "notes" with extension "pdf"
        // becomes "notes.pdf". downloadFiles and showPdf apply the same rule, so all three check
        // the same local file.
        if (!fileName.contains(".")) {
            fileName = fileName + "." + ext;
        }
        /* Get physical storage directory*/
        String myFileBaseDir = Utility.getStorageDir(mContext);
        // Whether this file exists decides if the row is drawn as already downloaded.
        File outputFile = new File(myFileBaseDir+"/MyClassBoard/HandBook/"+fileName);

        // Clears both images and hides every card, leaving the extension test below to show
        // exactly one card.
        mImg.setImageResource(android.R.color.transparent);
        mImgFileIcon.setImageResource(android.R.color.transparent);
        cardFiles.setVisibility(View.GONE);
        cardImages.setVisibility(View.GONE);
        cardVideos.setVisibility(View.GONE);

        /* For video files */
        if (ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4V")
                || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV")
                || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG")
                || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG")
                || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV")
                || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("MKV")) {
            // The entry keeps this row's play button, thumbnail, VideoView and ExoPlayer view,
            // which the play handler swaps between. The row starts with the thumbnail and play
            // button showing and both players hidden.
            cardVideos.setVisibility(View.VISIBLE);
            been.setDownloadImage(mImgPlay);
            been.setImage(mImgVideo);
            been.setVideoView(videoplayer);
            been.setPlayerView(exoPlayerView);
            mImgVideo.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
            mImgPlay.setVisibility(View.VISIBLE);
            try {
                // Thumbnail taken from the frame at 5 seconds
                RequestOptions requestOptions = new RequestOptions().frame(5000000L);
                Glide.with(mContext).load(path).apply(requestOptions).into(mImgVideo);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        /* For image files */
        else if (ext.equalsIgnoreCase("png") ||
                ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") ||
                ext.equalsIgnoreCase("heic") || ext.equalsIgnoreCase("heif")) {
            cardImages.setVisibility(View.VISIBLE);
            // The entry keeps this row's progress bar, download icon and image for downloadFiles
            // and DownloadFileAsync.
            been.setpBar(mPBarImg);
            been.setDownloadImage(mImgDwnLd);
            been.setImage(mImg);
            // In both branches the image is loaded from the remote path. A stored copy only
            // decides whether the download icon shows.
            if (outputFile.exists()) {
                mPBarImg.setVisibility(View.GONE);
                mImgDwnLd.setVisibility(View.GONE);
                Glide.with(mContext).load(path).into(mImg);
            } else {
                mPBarImg.setVisibility(View.GONE);
                mImgDwnLd.setVisibility(View.VISIBLE);
                // Both callbacks return false so Glide still places the result or the failure on
                // mImg itself. After a successful load the download icon is shown again over the
                // image.
                RequestListener<Drawable> mGlideRequestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        mImgDwnLd.setVisibility(View.VISIBLE);
                        return false;
                    }
                };
                Glide.with(mContext).load(path).listener(mGlideRequestListener).into(mImg);
            }
        }
        /* For others files */
        else {
            cardFiles.setVisibility(View.VISIBLE);
            // The entry keeps this row's progress bar, download icon and type icon for
            // downloadFiles and DownloadFileAsync.
            been.setpBar(mPBarFiles);
            been.setDownloadImage(mImgFileDwnLd);
            been.setImage(mImgFileIcon);

            String displayFileName = been.getDisplayFileName();
            // Prefers the display name from the server. When it is null, empty or the text "null",
            // the local file name (with any appended extension) is shown instead.
            if(displayFileName != null && displayFileName.length() > 0 && !displayFileName.equalsIgnoreCase("null")) {
                mFileNameText.setText(displayFileName);
            }else{
                mFileNameText.setText(fileName);
            }

            // A stored file gets its type icon as a background. Extensions not listed here get no
            // icon.
            if (outputFile.exists()) {
                mPBarFiles.setVisibility(View.GONE);
                mImgFileDwnLd.setVisibility(View.GONE);
                if (ext.equalsIgnoreCase("pdf")) {
                    mImgFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (ext.equalsIgnoreCase("epub")) {
                    mImgFileIcon.setBackgroundResource(R.drawable.epub);
                } else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
                    mImgFileIcon.setBackgroundResource(R.drawable.excel_icon);
                } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
                    mImgFileIcon.setBackgroundResource(R.drawable.doc_icon);
                } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
                    mImgFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                } else if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("M4P")
                        || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("3G2")) {
                    mImgFileIcon.setBackgroundResource(R.drawable.video_icon);
                }
            } else {
                mPBarFiles.setVisibility(View.GONE);
                mImgFileDwnLd.setVisibility(View.VISIBLE);
                // Not yet downloaded: show a blurred type icon
                Bitmap srcBit = null;
                // Picks the same type icons as the stored branch but decodes them to bitmaps so
                // they can be blurred. Unlisted extensions leave srcBit null and the icon stays
                // transparent.
                if (ext.equalsIgnoreCase("pdf")) {
                    srcBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (ext.equalsIgnoreCase("epub")) {
                    srcBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
                    srcBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
                    srcBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
                    srcBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("M4P")
                        || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("3G2")) {
                    srcBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }
                if (srcBit != null) {
                    Bitmap blurredBit = Constants.applyGaussianBlur(srcBit);
                    mImgFileIcon.setImageBitmap(blurredBit);
                }
            }
        }
        return v;
    }

    /**
     * Downloads one entry's file into the HandBook folder on AsyncTask's background thread.
     * onPostExecute then hides the entry's progress bar and draws its type icon or image on the
     * views saved for that entry, or shows the download icon again when the download failed. It is
     * started only from downloadFiles, which has already hidden the download icon and shown the
     * progress bar.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        private FilePathModelClass fileModel;

        DownloadFileAsync(FilePathModelClass fileModel) {
            this.fileModel = fileModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            // The outer catch takes every other exception. Either way failures are printed, the
            // streams closed and the partial file deleted, and null is returned, so onPostExecute
            // still runs; a stored file returns its path.
            File downloadedFile = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                try {
                    String fileName = fileModel.getFileName();
                    String filePath = fileModel.getFilePath();
                    // Saved under the name downloadFiles and showPdf look for.
                    if (!fileName.contains(".")) {
                        fileName = fileName + "." + new Filename(filePath, '/', '.').extension();
                    }
                    // The URL is the entry's rewritten path, with slashes normalised and spaces
                    // encoded as %20.
                    URL url = new URL(filePath);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    // Used to show a 0-100% progress bar
                    int lenghtOfFile = conexion.getContentLength();

                    /* Get physical storage directory*/
                    String myFileBaseDir = Utility.getStorageDir(mContext);

                    File outputFile = new File(myFileBaseDir+"/MyClassBoard/HandBook/");

                    if (!outputFile.exists()) {
                        // mkdirs creates the HandBook folder and any missing parent folders on the
                        // first download.
                        outputFile.mkdirs();
                    }

                    input = new BufferedInputStream(url.openStream());
                    downloadedFile = new File(outputFile + "/" + fileName);
                    output = new FileOutputStream(downloadedFile);
                    // Copies the response in chunks of up to 1024 bytes; count is how many bytes
                    // each read actually returned.
                    byte data[] = new byte[1024];
                    long total = 0;
                    ProgressBar pBar = fileModel.getpBar();

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // For a 200,000-byte file, after 50,000 bytes the bar shows
                        // 50,000*100/200,000 = 25, and the secondary bar shows 30, always 5 points
                        // ahead. total is a long, so total*100 does not overflow for large files.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        pBar.setProgress(progress);
                        pBar.setSecondaryProgress(progress + 5);
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                    return filePath;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (downloadedFile != null) downloadedFile.delete();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the entry's saved views can be changed here.
            // A failed download shows the download icon again; otherwise the flag records the
            // entry as downloaded.
            fileModel.getpBar().setVisibility(View.GONE);
            if (result == null) {
                fileModel.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            fileModel.setDownloaded(true);
            String filePath = fileModel.getFilePath();
            String ext = new Filename(filePath, '/', '.').extension();
            if (filePath != null) {

                // Clears the old image before drawing the type icon. Image files are reloaded from
                // the remote path through Glide.
                fileModel.getImage().setImageResource(android.R.color.transparent);

                if (ext.equalsIgnoreCase("pdf")) {
                    fileModel.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (ext.equalsIgnoreCase("epub")) {
                    fileModel.getImage().setImageResource(R.drawable.epub);
                } else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
                    fileModel.getImage().setImageResource(R.drawable.excel_icon);
                } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
                    fileModel.getImage().setImageResource(R.drawable.doc_icon);
                } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
                    fileModel.getImage().setImageResource(R.drawable.ppt_icon);
                } else if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") ||
                        ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") ||
                        ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") ||
                        ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG") ||
                        ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") ||
                        ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") ||
                        ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") ||
                        ext.equalsIgnoreCase("3G2")) {
                    fileModel.getImage().setImageResource(R.drawable.video_icon);
                } else if (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") ||
                        ext.equalsIgnoreCase("heic") || ext.equalsIgnoreCase("heif")) {
                    Glide.with(mContext).load(filePath).into(fileModel.getImage());
                }
            }
        }
    }

    // Opens the file if it is stored locally, otherwise starts downloading it
    private void downloadFiles(View v, ArrayList<FilePathModelClass> mFilePathList) {
        // The tag holds the row's index into the list the row was built from, so the same entry is
        // found again.
        int position = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass been = mFilePathList.get(position);
        String fileName = been.getFileName();
        String path = been.getFilePath();
        String ext = new Filename(path, '/', '.').extension();

        if (!fileName.contains(".")) {
            fileName = fileName + "." + ext;
        }

        /* Get physical storage directory*/
        String myFileBaseDir = Utility.getStorageDir(mContext);
        File outputFile = new File(myFileBaseDir+"/MyClassBoard/HandBook/"+fileName);
        // A stored copy is opened right away: EPUBs go to FolioReader and every other type goes to
        // showPdf.
        if (outputFile.exists()) {
            if (ext.equalsIgnoreCase("epub")) { //Opens the EPUB file using FolioReader
                FolioReader.get().openBook(outputFile.getAbsolutePath());
            } else {
                //Opens the file
                showPdf(been);
            }
        } else {
            ProgressBar pBar = been.getpBar();
            // Swaps the download icon for the progress bar before the network check, so the bar
            // shows while the task runs.
            been.getDownloadImage().setVisibility(View.GONE);
            pBar.setVisibility(View.VISIBLE);
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Downloads only when there is an active network that is both available and connected.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                new DownloadFileAsync(been).execute();
            } else {
                pBar.setVisibility(View.GONE);
                been.getDownloadImage().setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showPdf(FilePathModelClass beenclass) {

        String fileName = "", path, ext = "";

        try {
            fileName = beenclass.getFileName();
            path = beenclass.getFilePath();
            ext = new Filename(path, '/', '.').extension();

            // Uses the same name rule as displayListItem and downloadFiles, so the same stored
            // file is opened.
            if (!fileName.contains(".")) {
                fileName = fileName + "." + ext;
            }

            /* Get physical storage directory*/
            String myFileBaseDir = Utility.getStorageDir(mContext);
            File outputFile = new File(myFileBaseDir+"/MyClassBoard/HandBook/"+fileName);


            /* For video files uses the Intent call to open the video player*/
            if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") ||
                    ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") ||
                    ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") ||
                    ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG") ||
                    ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") ||
                    ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") ||
                    ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") ||
                    ext.equalsIgnoreCase("3G2")) {

                // The player gets the stored file as a content URI of the app's file provider,
                // with read permission.
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", outputFile);
                Intent i = new Intent(Intent.ACTION_VIEW, videoUri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setDataAndType replaces the data passed to the constructor. The resolveActivity
                // check means nothing happens when no installed app accepts the intent.
                i.setDataAndType(videoUri, "video/*");
                if (i.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(i);
                }

            } else {
                MimeTypeMap map = MimeTypeMap.getSingleton();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // MimeTypeMap returns null for extensions it does not know; the intent is still
                // sent, with the URI and a null type.
                String type = map.getMimeTypeFromExtension(ext);
                // The authority, package name plus ".fileprovider", must match a provider declared
                // for the app. A file outside the paths that provider exposes makes this throw,
                // and the outer catch then shows its toast.
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", outputFile);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_GRANT_READ_URI_PERMISSION on the intent gives the receiving app read access
                // to the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);

                try {
                    // startActivity throws when no app handles the type, and both toasts are then
                    // shown.
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Reached when building the name, URI or intent fails, for example when FileProvider
            // rejects the file.
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }
}
