// Stand-in for ExoPlayer 2's ExtractorMediaSource: plain holder of the media URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {

    private final Uri mUri;

    /**
     * Keeps only the URI; the library loads through these factories.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
