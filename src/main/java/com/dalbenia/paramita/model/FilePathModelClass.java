/*
 * Holds an attachment's name, path, display name and downloaded flag alongside the ProgressBar,
 * image and video views bound to its row. A caller fills the strings, then stores that row's views
 * through the setters so later handlers can update the same row.
 */
package com.dalbenia.paramita.model;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * One attachment row: the file's name and path, plus the row views an adapter binds to it so
 * click handlers and downloads can reach them later.
 */
public class FilePathModelClass {

    /**
     * The four non-transient fields are the only ones Gson reads or writes, each under its exact
     * field name.
     */
    private String FileName;
    private String FilePath;
    private String DisplayFileName;
    private boolean Downloaded;
    /**
     * transient keeps every view reference out of Gson and Java serialization; after a round trip
     * these come back null and must be set again from the row.
     */
    private transient ProgressBar pBar;
    private transient ImageView DownloadImage;
    private transient ImageView Image;
    private transient VideoView VideoView;
    private transient SimpleExoPlayerView PlayerView;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getDisplayFileName() {
        return DisplayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        DisplayFileName = displayFileName;
    }

    public void setDownloaded(boolean downloaded) {
        Downloaded = downloaded;
    }

    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    public ImageView getDownloadImage() {
        return DownloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        DownloadImage = downloadImage;
    }

    public ImageView getImage() {
        return Image;
    }

    public void setImage(ImageView image) {
        Image = image;
    }

    public VideoView getVideoView() {
        return VideoView;
    }

    public void setVideoView(VideoView videoView) {
        VideoView = videoView;
    }

    public SimpleExoPlayerView getPlayerView() {
        return PlayerView;
    }

    public void setPlayerView(SimpleExoPlayerView playerView) {
        PlayerView = playerView;
    }
}
