// Stand-in for ExoPlayer's playback controls; only its visibility callback is used.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
