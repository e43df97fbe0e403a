// Stand-in for ExoPlayer's control dispatcher.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
}
