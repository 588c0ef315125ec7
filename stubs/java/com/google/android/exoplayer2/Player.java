// Stand-in for ExoPlayer 2's Player: plain; only its repeat-mode constant is used.
package com.google.android.exoplayer2;

public interface Player {

    int REPEAT_MODE_ONE = 1;
}
