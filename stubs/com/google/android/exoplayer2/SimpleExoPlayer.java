// Stand-in for ExoPlayer: keeps play/seek state and tells its listeners; it has no decoder, so each prepared source ends in a renderer error after buffering starts.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(ExtractorMediaSource source) {
        prepare(source, true, true);
    }

    public void prepare(ExtractorMediaSource source, boolean resetPosition, boolean resetState) {
        if (resetPosition) positionMs = 0;
        handler.removeCallbacksAndMessages(null);
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_RENDERER,
                        new UnsupportedOperationException("no video decoder in this build"));
                for (EventListener listener : listeners) listener.onPlayerError(error);
                setState(STATE_IDLE);
            }
        });
    }

    private void setState(int state) {
        this.state = state;
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    /**
     * The window index is ignored and an unset position counts as 0, whereas the library seeks to
     * the window's default position for an unset one.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs == C.TIME_UNSET ? 0 : positionMs);
    }

    public int getPlaybackState() {
        return state;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * Always unknown here, whereas the library reports the media's length once it is known.
     */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }
}
