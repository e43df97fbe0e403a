// Stand-in for ExoPlayer's player view: a plain black FrameLayout with no built-in controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Does nothing here, whereas the library's view attaches the player's video output and its
     * controls.
     */
    public void setPlayer(Player player) {
    }

    public void setControlDispatcher(ControlDispatcher dispatcher) {
    }

    public void setPlaybackPreparer(PlaybackPreparer preparer) {
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
    }
}
