// Stand-in for ExoPlayer 2's TrackSelection: plain; only its Factory type is used.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
