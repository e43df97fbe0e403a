/*
 * Shows recordings from a detail record, each with a play/pause button, a progress bar and a
 * duration label. Each bean gets its own MediaPlayer in mPlayerMap, created on its first bind and
 * prepared asynchronously; the prepared callback stores the duration as the bean's maxProgress.
 * Playing one item pauses every other player, records playingItem and its position, and starts an
 * UpdateThread that every 50 ms posts a message to mHandler, which copies the player position into
 * the bean and refreshes that row. Rows are drawn only from bean fields, so every state change
 * edits the bean and then calls a notify method. The owner calls onDestroy on teardown.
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
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;
import com.zensavan.supermanager.util.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class FinanceCreditDetailSoundRecordingListAdapter extends RecyclerView.Adapter<FinanceCreditDetailSoundRecordingListAdapter.ViewHolder> {
    private Context context;
    private List<FinanceCreditDetailBean.DataBean.RecordingListBean> list;
    /**
     * Keyed by the bean itself, so HashMap uses the bean's equals and hashCode, and beans that
     * compare equal share one player.
     */
    public HashMap<FinanceCreditDetailBean.DataBean.RecordingListBean, MediaPlayer> mPlayerMap = new HashMap<>();

    private FinanceCreditDetailBean.DataBean.RecordingListBean playingItem;
    /**
     * Adapter position of playingItem, taken from the bind that created the click listener;
     * progress ticks refresh only this row.
     */
    private int playingItemPosition;

    public FinanceCreditDetailSoundRecordingListAdapter(Context context,
                                                        List<FinanceCreditDetailBean.DataBean.RecordingListBean> list) {
        this.context = context;
        this.list = list;

        mPlayerMap.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_financecredit_detail_sound_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Guards against positions outside the list before indexing.
        if (position < 0 || position >= list.size()) return;

        final FinanceCreditDetailBean.DataBean.RecordingListBean item = list.get(position);
        // The duration is a string of whole seconds parsed with Long.parseLong; an empty or null
        // value skips setting the label.
        if (!TextUtils.isEmpty(item.recordDuration))
            holder.mTextView_Duration.setText(TimeUtils.formatSeconds(Long.parseLong(item.recordDuration)));
        if (item.isPlaying) {
            holder.mImageView_Controller.setImageResource(R.drawable.icon_sound_recording_pause);
        } else {
            holder.mImageView_Controller.setImageResource(R.drawable.icon_sound_recording_play);
        }

        //设置进度条最大值和当前进度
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

        //点击播放/暂停按钮监听
        holder.mImageView_Controller.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The choice uses the bean flag at click time, so it follows later pauses and
                // completions.
                if (item.isPlaying) {
                    pauseRecordMP3(item, position);
                } else {
                    playRecordMP3(item, position);
                }
            }
        });

        //创建MediaPlay
        if (mPlayerMap.get(item) == null) {
            MediaPlayer player = new MediaPlayer();
            player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //MediaPlayer准备完毕监听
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

            //播放完毕监听
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops polling only when the finished item is the one being tracked, so a
                    // finishing background player leaves the current thread running.
                    if (updateThread != null && item == playingItem)
                        updateThread.turnOff();

                    item.isPlaying = false;
                    item.progress = 0;
                    notifyDataSetChanged();

                    mHandler.sendEmptyMessage(MSG_WHAT_INVALIDATE);
                }
            });

            //播放错误监听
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
                player.setDataSource(item.urlstring);
                player.prepareAsync();
            } catch (Exception e) {
                item.isError = true;
                e.printStackTrace();
            }


            // Stored even when setup failed, so the bean is not retried on rebind.
            mPlayerMap.put(item, player);
        }
    }

    /**
     * 开始播放录音文件
     */
    private void playRecordMP3(final
                               FinanceCreditDetailBean.DataBean.RecordingListBean item, final int position) {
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

        // Pausing the others first keeps at most one player running.
        oneKeyPauseAll();

        MediaPlayer player = mPlayerMap.get(item);

        if (player == null) {
            return;
        }

        // start resumes from where pause left the player, or from the start after completion.
        player.start();
        playingItem = item;
        playingItem.isPlaying = true;
        playingItemPosition = position;
        notifyDataSetChanged();
        if (updateThread != null)
            updateThread.turnOff();
        //给进度条更新相应更改,并开始更新
        updateThread = new UpdateThread();
        // A new thread is needed each time because a Thread object can be started only once.
        updateThread.start();
    }

    /**
     * 停止所有item播放
     */
    private void oneKeyPauseAll() {
        for (FinanceCreditDetailBean.DataBean.RecordingListBean item : mPlayerMap.keySet()) {
            MediaPlayer player = mPlayerMap.get(item);

            if (player == null)
                continue;

            // Only players actually playing are paused; their position is saved so rebinding shows
            // where each stopped.
            if (player.isPlaying()) {
                player.pause();
                item.isPlaying = false;
                item.progress = player.getCurrentPosition();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 停止录音文件的播放
     */
    private void pauseRecordMP3(final
                                FinanceCreditDetailBean.DataBean.RecordingListBean item, final int position) {
        if (item == null) {
            return;
        }

        MediaPlayer player = mPlayerMap.get(item);

        if (player == null) {
            return;
        }

        player.pause();
        item.isPlaying = false;
        item.progress = player.getCurrentPosition();
        notifyDataSetChanged();
    }

    /**
     * 滑动进度条回调，将录音进度同步相应更改
     */
    private void onProgressSought(FinanceCreditDetailBean.DataBean.RecordingListBean item, int position) {
        if (item == null) {
            return;
        }


        // Seeking applies only to the item last started, compared by equals.
        if (!item.equals(playingItem)) {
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
        return list.size();
    }

    /**
     * Starts as an unstarted thread so turnOff before the first play has nothing to stop.
     */
    UpdateThread updateThread = new UpdateThread();
    class UpdateThread extends Thread {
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

                mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS_CHANGED);
                //当进度已经到头 停止
                if (playingItem.progress == playingItem.maxProgress) {
                    playingItem.isPlaying = false;
                    playingItem.progress = 0;
                    isStop = true;

                    mHandler.sendEmptyMessage(MSG_WHAT_INVALIDATE);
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
     * Three distinct message codes that mHandler switches on.
     */
    public static final int MSG_WHAT_PROGRESS_CHANGED = 0x1111;
    public static final int MSG_WHAT_INVALIDATE = 0x2222;
    public static final int MSG_WHAT_INVALIDATE_ITEM = 0x3333;
    /**
     * Bound to the looper of the thread that creates the adapter, so messages from UpdateThread
     * are handled there.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_PROGRESS_CHANGED:
                    // Skips ticks once the item is paused or finished, so a late tick cannot
                    // overwrite the saved position.
                    if (playingItem == null || !playingItem.isPlaying) {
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

                case MSG_WHAT_INVALIDATE:
                    // Rebinds every row, used after completion so icons and bars reset.
                    notifyDataSetChanged();
                    break;

                case MSG_WHAT_INVALIDATE_ITEM:
                    notifyItemChanged(playingItemPosition);
                    break;
            }
        }
    };

    /**
     * 销毁流
     */
    public void onDestroy() {
        // The owner must call this on teardown. Playing players are stopped, all players are
        // released, and polling is turned off.
        try {
            for (FinanceCreditDetailBean.DataBean.RecordingListBean item : mPlayerMap.keySet()) {
                MediaPlayer player = mPlayerMap.get(item);

                if (player == null)
                    continue;

                if (player.isPlaying()) {
                    player.stop();
                    item.isPlaying = false;
                }
                player.release();
            }

            if (updateThread != null)
                updateThread.turnOff();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's three views once per inflated layout so binding does no searching.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton mImageView_Controller;
        TextView mTextView_Duration;
        SeekBar mSeekBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView_Controller = itemView.findViewById(R.id.iv_play_pause);
            mTextView_Duration = itemView.findViewById(R.id.tv_duration);
            mSeekBar = itemView.findViewById(R.id.seekBar);
        }
    }
}
