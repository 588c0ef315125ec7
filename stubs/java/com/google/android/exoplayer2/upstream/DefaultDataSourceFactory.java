// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: plain marker, nothing is loaded.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
