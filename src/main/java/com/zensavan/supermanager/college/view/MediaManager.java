/*
 * Wraps one ExoPlayer instance bound to a PlayerView, so callers can load a URL, play, pause, seek
 * and read progress. The player, track selector, load control and media source factory are built
 * lazily on the first launch call. Until then play, pause, seek and release do nothing, and
 * getProgress returns -1. Playback position is kept in progressPercent as parts per thousand of
 * the duration and refreshed after control calls and state changes. Player state changes, errors
 * and buffer progress from the load control go to the optional ManagerListener.
 */
package com.zensavan.supermanager.college.view;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * 视频播放组件对接管理
 */

public class MediaManager {

    private PlayerView mPlayerView;
    private Context mContext;

    /**
     * Position as parts per thousand of the duration, not a 0–1 fraction. A value of 1000 marks
     * ended playback and makes the next preparePlayback restart from the beginning.
     */
    private double progressPercent;
    /**
     * Set at the start of init and checked by every public method, so the player is created once,
     * on the first launch.
     */
    private boolean hasInit;

    private ManagerListener mManagerListener;

    private ExtractorMediaSource.Factory mMediaFactory;
    private ControlDispatcher mControlDispatcher = new DefaultControlDispatcher();
    /**
     * Used by the PlayerView's own controls and by play() when the player is idle, for example
     * after an error.
     */
    private PlaybackPreparer mPlaybackPreparer = new PlaybackPreparer() {
        @Override
        public void preparePlayback() {
            updateProgress();
            // Resets the position only when the last known progress reached 1000, as set on
            // STATE_ENDED; otherwise re-preparation resumes from the current position. Player
            // state is always reset.
            mPlayer.prepare(mMediaSource, progressPercent >= 1000f, true);
        }
    };
    private ExtractorMediaSource mMediaSource;
    private SimpleExoPlayer mPlayer;

    public MediaManager(Context context, PlayerView playerView) {
        mContext = context;
        mPlayerView = playerView;
    }

    private void init() {
        hasInit = true;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        MediaLoadControl loadControl = new MediaLoadControl();
        // Passes buffer progress from the load control to the listener. The listener field is read
        // at call time, so a listener set after launch still receives these updates.
        loadControl.setProgressGenerator(new ProgressGenerator() {
            @Override
            public void generate(int progress) {
                if (mManagerListener != null) {
                    mManagerListener.handleBufferProgress(progress);
                }
            }
        });

        // 1. Create the player
        mPlayer = ExoPlayerFactory.newSimpleInstance(
                mContext, new DefaultRenderersFactory(mContext), trackSelector, loadControl
        );
        mPlayer.addListener(mPlayerListener);
        mPlayerView.setPlayer(mPlayer);
        mPlayerView.setControlDispatcher(mControlDispatcher);
        mPlayerView.setPlaybackPreparer(mPlaybackPreparer);
        // 2. Create the MediaSource
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, "com.zensavan.supermanager"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        mMediaFactory = new ExtractorMediaSource.Factory(dataSourceFactory)
                .setExtractorsFactory(extractorsFactory);
    }
    /*
        core action
     */
    public boolean launch(String url, boolean play, long position) {
        if (!hasInit) {
            init();
        }
        try {
            // A new source is built on every launch and replaces the previous one; the two nulls
            // pass no event handler or listener for the source. Any exception here or below is
            // printed and reported as false.
            mMediaSource = mMediaFactory.createMediaSource(Uri.parse(url), null, null);
            // Clears the ended marker so the new source is not treated as finished by a later
            // preparePlayback.
            progressPercent = 0d;
            mPlayer.prepare(mMediaSource);
            // position is in milliseconds; 0 or a negative value leaves playback at the start.
            if (position > 0) {
                mPlayer.seekTo(position);
            }
            mPlayer.setPlayWhenReady(play);
            // handleLaunch is reported only when playback was asked to start, not when the item is
            // loaded paused.
            if (mManagerListener != null && play) {
                mManagerListener.handleLaunch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void play() {
        if (!hasInit || mMediaSource == null) {
            return;
        }
        // An idle player, whether never prepared or stopped by an error, must be prepared again
        // before it can play. An ended player is sent back to the default position of the current
        // window.
        if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            if (mPlaybackPreparer != null) {
                mPlaybackPreparer.preparePlayback();
            }
        } else if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mControlDispatcher.dispatchSeekTo(mPlayer, mPlayer.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        mControlDispatcher.dispatchSetPlayWhenReady(mPlayer, true);
        updateProgress();
    }

    public void pause() {
        if (!hasInit || mMediaSource == null) {
            return;
        }
        mControlDispatcher.dispatchSetPlayWhenReady(mPlayer, false);
        updateProgress();
    }

    public void seek(double percent) {
        if (!hasInit || mMediaSource == null) {
            return;
        }
        // percent is a fraction from 0 to 1 inclusive, and anything outside that range is ignored.
        // For a 120000 ms item, 0.5 seeks to 60000 ms.
        if (percent < 0 || percent > 1) {
            return;
        }
        mControlDispatcher.dispatchSeekTo(mPlayer, mPlayer.getCurrentWindowIndex(), (long)(mPlayer.getDuration() * percent));
        updateProgress();
    }

    /*
        envt
     */
    private Player.EventListener mPlayerListener = new Player.DefaultEventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    if (mManagerListener != null) {
                        mManagerListener.handleMask(true);
                    }
                    updateProgress();
                    break;
                case Player.STATE_BUFFERING:
                    updateProgress();
                    if (mManagerListener != null) {
                        mManagerListener.handleBuffer(true);
                    }
                    break;
                case Player.STATE_READY:
                    updateProgress();
                    if (mManagerListener != null) {
                        mManagerListener.handleBuffer(false);
                        // Once the player is ready, the mask is shown while paused and hidden
                        // while playing.
                        mManagerListener.handleMask(!playWhenReady);
                    }
                    break;
                case Player.STATE_ENDED:
                    // Forces progress to its maximum instead of computing it, so getProgress reads
                    // 1000 and the next preparePlayback resets the position.
                    progressPercent = 1000d;
                    if (mManagerListener != null) {
                        mManagerListener.handleComplete();
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            super.onPlayerError(error);
            // Source and renderer failures reach the listener with a user-facing message;
            // unexpected errors are only printed.
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    error.getSourceException().printStackTrace();
                    if (mManagerListener != null) {
                        mManagerListener.handleError("加载失败，请检查网络");
                    }
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    error.getRendererException().printStackTrace();
                    if (mManagerListener != null) {
                        mManagerListener.handleError("渲染失败，格式不支持");
                    }
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    error.getUnexpectedException().printStackTrace();
                    break;
            }
        }
    };

    private void updateProgress() {
        if (!hasInit) {
            return;
        }
        // Example: at 30000 ms of a 120000 ms item, the result is 1000 * 30000 / 120000 = 250.
        progressPercent = 1000d * mPlayer.getCurrentPosition() / mPlayer.getDuration();
    }

    /**
     * Returns -1 before launch. After that it refreshes the value and truncates it to an int, so
     * 249.9 reads as 249.
     */
    public int getProgress() {
        if (!hasInit) {
            return -1;
        }
        updateProgress();
        return (int) progressPercent;
    }

    public void release() {
        if (!hasInit) {
            return;
        }
        updateProgress();
        mPlayer.removeListener(mPlayerListener);
        mPlayer.release();
    }

    /*
        listener
     */
    public interface ProgressGenerator {
        /**
         * Implemented in init and handed to the load control; each value it receives is forwarded
         * unchanged to handleBufferProgress.
         */
        void generate(int progress);
    }

    /**
     * Callbacks raised by this manager. Every call site checks for null, so setting a listener is
     * optional.
     */
    public interface ManagerListener {
        void handleError(String content);
        void handleBufferProgress(int progress);
        void handleBuffer(boolean loading);
        void handleMask(boolean show);
        void handleComplete();
        void handleLaunch();
    }

    public void setManagerListener(ManagerListener listener) {
        mManagerListener = listener;
    }
}
