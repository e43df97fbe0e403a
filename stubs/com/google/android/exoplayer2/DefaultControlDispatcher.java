// Stand-in for ExoPlayer's default control dispatcher: passes each control on to the player.
package com.google.android.exoplayer2;

public class DefaultControlDispatcher implements ControlDispatcher {
    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }
}
