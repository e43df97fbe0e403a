// Stand-in for ExoPlayer's re-prepare callback.
package com.google.android.exoplayer2;

public interface PlaybackPreparer {
    void preparePlayback();
}
