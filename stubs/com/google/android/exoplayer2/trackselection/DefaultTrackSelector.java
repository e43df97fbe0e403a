// Stand-in for ExoPlayer's track selector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
