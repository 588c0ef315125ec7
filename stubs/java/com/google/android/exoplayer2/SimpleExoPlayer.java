// Stand-in for ExoPlayer 2's SimpleExoPlayer: plain; plays nothing, keeps the prepared source, playWhenReady and released state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer implements Player {

    private ExtractorMediaSource mMediaSource;
    private boolean mPlayWhenReady;
    private boolean mReleased;

    public void prepare(ExtractorMediaSource mediaSource) {
        mMediaSource = mediaSource;
    }

    /** The prepared source, null once stopped or released. */
    public ExtractorMediaSource getMediaSource() {
        return mMediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    /** Nothing plays, so nothing repeats. */
    public void setRepeatMode(int repeatMode) {
    }

    public void stop() {
        mMediaSource = null;
    }

    public void release() {
        mMediaSource = null;
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
