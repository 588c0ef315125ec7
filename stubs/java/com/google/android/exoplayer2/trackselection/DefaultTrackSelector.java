// Stand-in for ExoPlayer 2's DefaultTrackSelector: plain marker, no tracks are selected.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
