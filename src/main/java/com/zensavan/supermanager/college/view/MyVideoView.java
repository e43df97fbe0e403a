/*
 * Wraps VideoView so that start and pause each make the normal playback call first and then notify
 * one optional listener.
 */
package com.zensavan.supermanager.college.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts or pauses.
 */
public class MyVideoView extends VideoView {

    /**
     * Holds a single listener; a later set replaces the earlier one, and null turns the notices
     * off.
     */
    private PlayPauseListener playPauseListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void start() {
        super.start();
        // Runs after super.start returns, so the notice reports that start was called, not that
        // frames are showing.
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    /**
     * onPlay follows each start call and onPause follows each pause call, on the caller's thread.
     */
    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
