// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: plain marker, nothing is measured.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
