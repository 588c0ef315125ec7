// Stand-in for ExoPlayer 2's Player: plain player controls used by the app.
package com.google.android.exoplayer2;

public interface Player {

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    void setPlayWhenReady(boolean playWhenReady);

    void setRepeatMode(int repeatMode);

    void stop();

    void release();
}
