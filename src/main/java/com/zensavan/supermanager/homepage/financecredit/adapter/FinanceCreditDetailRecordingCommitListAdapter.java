/*
 * Shows up to three submitted recordings, each with a play/pause button, a progress bar, a
 * duration label and a delete button. Each bean gets its own MediaPlayer in mPlayerMap, created on
 * its first bind and prepared asynchronously; the prepared callback stores the duration as the
 * bean's maxProgress. Playing one item first pauses every other player, records playingItem and
 * its position, and starts an UpdateThread that every 50 ms posts a message to mHandler, which
 * copies the player position into the bean and refreshes that row. Rows are drawn only from bean
 * fields, so every state change edits the bean and then calls a notify method. Deleting calls back
 * into the fragment, and the owner calls onDestroy on teardown.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;
import com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropCommitFragment;
import com.zensavan.supermanager.util.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 用来做录音List（带删除按钮）
 */

public class FinanceCreditDetailRecordingCommitListAdapter extends RecyclerView.Adapter<FinanceCreditDetailRecordingCommitListAdapter.ViewHolder> {
    private Context context;
    private List<SubmitFormBean.RecordingListBean> list;
    /**
     * Keyed by the bean itself, so HashMap uses the bean's equals and hashCode, and beans that
     * compare equal share one player.
     */
    public HashMap<SubmitFormBean.RecordingListBean, MediaPlayer> mPlayerMap = new HashMap<>();

    private SubmitFormBean.RecordingListBean playingItem;//正在播放的itemBean
    /**
     * Adapter position of playingItem, taken from the bind that created the click listener;
     * progress ticks refresh only this row.
     */
    private int playingItemPosition;

    protected FacesignSidedropCommitFragment mFragment;

    public FinanceCreditDetailRecordingCommitListAdapter(Context context,
                                                         List<SubmitFormBean.RecordingListBean> list,
                                                         FacesignSidedropCommitFragment fragment) {
        this.context = context;
        // The list is held by reference, so the delete handler's removals also change the caller's
        // list.
        this.list = list;
        this.mFragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.rv_item_investigate_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Guards against positions outside the list, since the row count and the list size can
        // differ.
        if (position < 0 || position >= list.size()) return;

        final SubmitFormBean.RecordingListBean item = list.get(position);
        // The duration is a string of whole seconds parsed with Long.parseLong; an empty or null
        // value skips setting the label.
        if (!TextUtils.isEmpty(item.recordDuration))
            holder.mTextView_Duration.setText(TimeUtils.formatSeconds(Long.parseLong(item.recordDuration)));
        if (item.isPlaying) {
            holder.mImageView_Controller.setImageResource(R.drawable.icon_sound_recording_pause);
        } else {
            holder.mImageView_Controller.setImageResource(R.drawable.icon_sound_recording_play);
        }

        //配置进度条的最大进度
        holder.mSeekBar.setMax(item.maxProgress);
        holder.mSeekBar.setProgress(item.progress);
        // The bar is display-only while disabled; its value comes only from item.progress, which
        // mHandler updates.
        holder.mSeekBar.setEnabled(false);

        //设置进度条监听
        holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // Programmatic setProgress calls pass fromUser false and are ignored, so only user
                // drags reach onProgressSought.
                if (!fromUser) {
                    return;
                }

                onProgressSought(item, position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
            }
        });

        //设置播放控制按钮的点击事件
        holder.mImageView_Controller.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The choice uses the bean flag at click time, not at bind time, so it follows
                // later pauses and completions.
                if (item.isPlaying) {
                    pauseRecordMP3(item, position);
                } else {
                    playRecordMP3(item, position);
                }
            }
        });

        //创建并且设置播放控制器
        if (mPlayerMap.get(item) == null) {
            MediaPlayer player = new MediaPlayer();
            // A partial wake lock keeps the CPU running while audio plays with the screen off.
            player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //设置在准备完毕的回调，在这里刷新一下item的显示
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // playRecordMP3 refuses to play until this flag is set; maxProgress becomes
                    // the duration in milliseconds, for example 65000 for a 65-second clip.
                    item.isPrepared = true;
                    item.maxProgress = mp.getDuration();

                    notifyDataSetChanged();
                }
            });

            //设置播放完毕的回调，在这里刷新一下item
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops progress polling whichever item finished, since only one thread runs
                    // at a time.
                    if (updateThread != null)
                        updateThread.turnOff();

                    item.isPlaying = false;
                    item.progress = 0;
                    notifyDataSetChanged();
                    // Posts one more full refresh through mHandler after the direct refresh above.
                    mHandler.sendEmptyMessage(FacesignSidedropCommitFragment.MSG_WHAT_INVALIDATE);
                }
            });

            //设置播放发生错误的回调，这里将当前播放item的状态重置
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    item.isPrepared = false;
                    item.isError = true;
                    // Returning false makes MediaPlayer also invoke the completion listener, which
                    // resets isPlaying and progress.
                    return false;
                }
            });


            try {
                // prepareAsync returns at once; onPrepared or onError fires later.
                player.setDataSource(item.urlstring);
                player.prepareAsync();
            } catch (IOException e) {
                item.isError = true;
                e.printStackTrace();
            }


            // Stored even when setup failed, so the bean is not retried on rebind and isError
            // makes a play attempt show the load-failure toast.
            mPlayerMap.put(item, player);
        }

        //为删除按钮添加点击事件 点击后将当前的录音item从集合中移除，并且再列表视图中移除该项
        holder.mButton_Delete.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                MediaPlayer player = mPlayerMap.get(item);
                // Only a player that is currently playing is stopped and released, and polling is
                // turned off only in that case.
                if (player != null && player.isPlaying()) {
                    player.stop();
                    player.release();

                    if (updateThread != null)
                        updateThread.turnOff();
                }
                // Removal shifts later items up, so notifyDataSetChanged rebinds every row and
                // their listeners get fresh positions.
                list.remove(position);
                mPlayerMap.remove(item);
                notifyDataSetChanged();

                // Lets the fragment react to the shorter recording list.
                mFragment.onRecordListChanged();
            }
        });
    }

    private void playRecordMP3(final
                               SubmitFormBean.RecordingListBean item, final int position) {
        if (item == null) {
            return;
        }

        // A failed load and a still-preparing load both refuse playback, each with its own toast.
        if (!item.isPrepared) {
            if (item.isError)
                ShowUtil.showToast(context, "音频加载失败！");
            else
                ShowUtil.showToast(context, "音频正在准备中请稍后播放！");
            return;
        }

        //在播放新的item之前 停止所有正在播放的项
        oneKeyPauseAll();

        MediaPlayer player = mPlayerMap.get(item);

        if (player == null) {
            return;
        }

        // start resumes from where pause left the player, or from the start after completion.
        player.start();
        // playingItem is read by both UpdateThread and mHandler to know which bean to update.
        playingItem = item;
        playingItem.isPlaying = true;
        playingItemPosition = position;
        notifyDataSetChanged();

        //播放录音，并且开启一个新的线程用以更新播放进度条
        if (updateThread != null)
            updateThread.turnOff();
        // A new thread is needed each time because a Thread object can be started only once.
        updateThread = new UpdateThread();
        updateThread.start();
    }

    //一键停止按钮，播放下一个录谁之前，将所有item暂停
    private void oneKeyPauseAll() {
        for (SubmitFormBean.RecordingListBean item : mPlayerMap.keySet()) {
            MediaPlayer player = mPlayerMap.get(item);

            if (player == null)
                continue;

            // Only players actually playing are paused; their position is saved in the bean so
            // rebinding shows where each stopped.
            if (player.isPlaying()) {
                player.pause();
                item.isPlaying = false;
                item.progress = player.getCurrentPosition();
            }
        }
        notifyDataSetChanged();
    }

    //暂停的时候记录一下进度
    private void pauseRecordMP3(final
                                SubmitFormBean.RecordingListBean item, final int position) {
        if (item == null) {
            return;
        }

        MediaPlayer player = mPlayerMap.get(item);

        if (player == null) {
            return;
        }

        // No prepared check here; the button only calls this when the bean says it is playing.
        player.pause();
        item.isPlaying = false;
        item.progress = player.getCurrentPosition();
        notifyDataSetChanged();
    }

    //手动调整进度条后的回调，用来调整播放器的进度
    private void onProgressSought(SubmitFormBean.RecordingListBean item, int position) {
        if (item == null) {
            return;
        }

        // Seeking applies only to the item last started, compared by equals.
        if (!item.equals(
                playingItem)) {
            return;
        }

        if (!item.isPrepared) {
            ShowUtil.showToast(context, "音频正在准备中请稍后播放！");
            return;
        }

        MediaPlayer player = mPlayerMap.get(item);

        if (player == null) {
            return;
        }

        // The bar's max is the duration in milliseconds, so the bar value is used directly as the
        // seek target.
        player.seekTo(position);
    }

    @Override
    public int getItemCount() {
        // Shows at most three rows and zero for a null list; with five recordings, three rows
        // appear.
        return list == null ? 0 : Math.min(list.size(), 3);
    }

    //进度更新线程
    UpdateThread updateThread = new UpdateThread();

    //进度更新线程的内部逻辑
    class UpdateThread extends Thread {
        /**
         * Set by turnOff or when progress reaches the end; the loop checks it once per 50 ms pass.
         */
        protected boolean isStop;
        private double threshold = 3.0;

        //关闭线程用
        public void turnOff() {
            isStop = true;
        }

        @Override
        public void run() {
            super.run();

            while (!isStop) {
                // Leaves without posting if progress is already past the duration.
                if (playingItem.progress > playingItem.maxProgress) {
                    break;
                }

                // The player position is read on the handler's thread, not here; this only
                // triggers the read.
                mHandler.sendEmptyMessage(FacesignSidedropCommitFragment.MSG_WHAT_PROGRESS_CHANGED);

                //当进度已经到头 停止
                if (playingItem.progress == playingItem.maxProgress) {
                    playingItem.isPlaying = false;
                    playingItem.progress = 0;
                    isStop = true;

                    mHandler.sendEmptyMessage(FacesignSidedropCommitFragment.MSG_WHAT_INVALIDATE);
                }

                try {
                    // 50 ms gives about twenty progress refreshes per second.
                    UpdateThread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the adapter, so messages from UpdateThread
     * are handled there.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    //进度变化
                    case FacesignSidedropCommitFragment.MSG_WHAT_PROGRESS_CHANGED:
                        // Ignores ticks until some item has been played.
                        if (playingItem == null) {
                            return;
                        }

                        try {
                            // Any exception from a missing or unusable player is caught, leaving
                            // progress unchanged before the row refresh.
                            playingItem.progress = mPlayerMap.get(playingItem).getCurrentPosition();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notifyItemChanged(playingItemPosition);
                        break;

                    //刷新整个列表
                    case FacesignSidedropCommitFragment.MSG_WHAT_INVALIDATE:
                        notifyDataSetChanged();
                        break;

                    //刷新正在播放的item
                    case FacesignSidedropCommitFragment.MSG_WHAT_INVALIDATE_ITEM:
                        notifyItemChanged(playingItemPosition);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Stops and releases each player that is playing, then turns polling off; an
     * IllegalStateException inside the loop skips the remaining items and the turnOff.
     */
    public void onDestroy() {
        try {
            for (SubmitFormBean.RecordingListBean item : mPlayerMap.keySet()) {
                MediaPlayer player = mPlayerMap.get(item);

                if (player == null)
                    continue;

                if (player.isPlaying()) {
                    player.stop();
                    item.isPlaying = false;
                    player.release();
                }
            }

            if (updateThread != null)
                updateThread.turnOff();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's four views once per inflated layout so binding does no searching.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton mImageView_Controller;
        TextView mTextView_Duration;
        SeekBar mSeekBar;
        AppCompatImageButton mButton_Delete;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView_Controller = itemView.findViewById(R.id.iv_play_pause);
            mTextView_Duration = itemView.findViewById(R.id.tv_duration);
            mButton_Delete = itemView.findViewById(R.id.btn_delete);
            mSeekBar = itemView.findViewById(R.id.seekBar);
        }
    }
}
