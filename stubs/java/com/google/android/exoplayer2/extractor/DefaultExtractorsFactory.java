// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: plain marker, nothing is extracted.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
