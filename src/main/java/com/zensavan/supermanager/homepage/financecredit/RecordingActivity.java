/*
 * Records microphone audio to a WAV file, converts it to MP3, uploads it to an OSS bucket and
 * hands the uploaded URL and duration back to the caller as the activity result. Three panels
 * (prepare, recording, success) are swapped by toggleState, driven by the recorder's
 * StatusListener callbacks. startRecord goes through readyRecord's permission checks to record(),
 * which configures and starts IdealRecorder. onStartRecording starts a one-second tick in mHandler
 * that counts seconds, and onStopRecording halts it. confirmSave then converts the WAV saved by
 * onFileSaveSuccess and chains into the upload, whose success callback sets the result and
 * finishes.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;
import tech.oom.idealrecorder.utils.Log;

public class RecordingActivity extends BaseManagerActivity {

    protected ConstraintLayout mConstraintLayout_Prepare;
    protected ConstraintLayout mConstraintLayout_Recording;
    protected ConstraintLayout mConstraintLayout_Success;

    protected AppCompatTextView mTextView_Timer;
    protected AppCompatTextView mTextView_Total;

    protected AppCompatImageView mImageView_Volume_Left;
    protected AppCompatImageView mImageView_Volume_Right;
    protected OSSImageUtil ossImageUtil;
    protected OSS oss;
    protected Drawable drawableLeft;
    protected Drawable drawableRight;

    /**
     * Panel identifiers for toggleState: STATE_1 shows the prepare panel, STATE_2 the recording
     * panel and STATE_3 the success panel.
     */
    public static final int STATE_1 = 0x1;
    public static final int STATE_2 = 0x2;
    public static final int STATE_3 = 0x3;

    protected IdealRecorder idealRecorder;
    protected IdealRecorder.RecordConfig recordConfig;
    /**
     * Set only in assembleWavInfo from onFileSaveSuccess; confirmSave converts whatever this
     * holds, so it stays null until the recorder reports a saved file.
     */
    protected File wavFile;
    /**
     * Elapsed whole seconds, advanced by the handler tick and also returned as the duration extra
     * on a successful upload.
     */
    protected long seconds;
    public static final String BUNDLE_KEY_RESULT_URL = "BUNDLE_KEY_RESULT_URL";
    public static final String BUNDLE_KEY_RESULT_DURATION = "BUNDLE_KEY_RESULT_DURATION";

    protected StatusListener statusListener = new StatusListener() {
        @Override
        public void onStartRecording() {
            // Showing the recording panel and sending the first what-2 message at once makes the
            // timer read 00:00 as soon as recording starts.
            toggleState(STATE_2);
            Message message = mHandler.obtainMessage(2);
            mHandler.sendMessage(message);
        }

        @Override
        public void onRecordData(short[] data, int length) {

        }

        @Override
        public void onVoiceVolume(int volume) {
            // 根据音量设置左右音量图的level
            drawableLeft.setLevel((volume - 40) * 4 * 55 + 1000);
            drawableRight.setLevel((volume - 40) * 4 * 55 + 1000);
            Log.d("RecordingActivity", "current volume is " + volume);
        }

        @Override
        public void onRecordError(int code, String errorMsg) {

        }

        @Override
        public void onFileSaveFailed(String error) {
            Toast.makeText(RecordingActivity.this, "文件保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFileSaveSuccess(String fileUri) {
            //文件保存成功  组装相关信息
            assembleWavInfo(fileUri);
        }

        @Override
        public void onStopRecording() {
            onRecordingStopped();
        }
    };

    /**
     * Formats a millisecond count as minutes and seconds, e.g. 75 seconds becomes 75000 ms and
     * prints as 01:15; the 600000 ms cap set in record() keeps it under the 60-minute wrap of mm.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage runs there and
     * can update the timer views.
     */
    protected Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // The count is shown before it is incremented, so the first tick shows 00:00
                    // and the next one 00:01.
                    mTextView_Timer.setText(simpleDateFormat.format(seconds * 1000));
                    mTextView_Total.setText(simpleDateFormat.format(seconds * 1000));

                    // Clearing pending ticks before rescheduling keeps a single one-second chain
                    // alive even if another what-2 message arrives, so the timer cannot run double
                    // speed.
                    removeMessages(2);
                    seconds++;
                    sendMessageDelayed(obtainMessage(2), 1000);
                    break;
                case 3:
                    // Cancelling the pending tick freezes seconds at the value reached after the
                    // last tick.
                    removeMessages(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording;
    }

    @Override
    protected void initView() {
        // UTC makes the formatter treat the millisecond value as a pure duration; a local zone
        // with a +05:30 offset would otherwise add 30 minutes to every reading.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mTextView_Timer = findViewById(R.id.tv_timer);
        mTextView_Total = findViewById(R.id.tv_total);

        mImageView_Volume_Left = findViewById(R.id.iv_volume_left);
        mImageView_Volume_Right = findViewById(R.id.iv_volume_right);
        // onVoiceVolume changes the level of these two drawable instances to animate the volume
        // images.
        drawableLeft = mImageView_Volume_Left.getDrawable();
        drawableRight = mImageView_Volume_Right.getDrawable();

        mConstraintLayout_Prepare = findViewById(R.id.cl_prepare);
        mConstraintLayout_Recording = findViewById(R.id.cl_recording);
        mConstraintLayout_Success = findViewById(R.id.cl_success);
        // The activity opens on the prepare panel.
        toggleState(STATE_1);
    }

    @Override
    protected void initData() {
        ossImageUtil = new OSSImageUtil(getContext());
        idealRecorder = IdealRecorder.getInstance();
        //录音参数构造类
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, //声音源，麦克风
                48000,  //采样率
                android.media.AudioFormat.CHANNEL_IN_MONO,   //通道单通道
                android.media.AudioFormat.ENCODING_PCM_16BIT //通道位数   采样的单位设为16bit
        );

    }

    @Override
    protected void setListener() {

    }

    protected void readyRecord() {

        // Storage is checked first; if it is denied, the dialog is shown and the method returns,
        // so the audio permission is only checked on a later tap. Both dialogs send the user to
        // the app's system settings page instead of requesting the permission in place.
        boolean isStoreAllow = CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getApplicationContext());
        if (!isStoreAllow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle("请去应用权限里面开启存储权限")
                    .setPositiveButton("确定", (dialog, which) -> {
                        Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {

                    });
            builder.show();
            return;
        }

        boolean isAudioAllow = CheckPermissionUtil.checkPermission(Manifest.permission.RECORD_AUDIO, getApplicationContext());
        if (!isAudioAllow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle("请去应用权限里面开启录音权限")
                    .setPositiveButton("确定", (dialog, which) -> {
                        Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {

                    });
            builder.show();
            return;
        }

        // Reached only when both permissions are granted.
        record();
    }

    protected void record() {
        //设置录音保存路径
        idealRecorder.setRecordFilePath(getSaveFilePath());
        //设置录音格式为wav
        idealRecorder.setWavFormat(true);
        idealRecorder
                //设置录音参数信息
                .setRecordConfig(recordConfig)
                //设置最大录音时间
                .setMaxRecordTime(600000)
                //设置音量数据获取间隔(单位：毫秒)
                .setVolumeInterval(200);

        //设置录音监听器
        idealRecorder.setStatusListener(statusListener);
        //开始录音
        idealRecorder.start();

    }

    /**
     * Makes exactly one panel visible for the three known states; any other value leaves
     * visibility unchanged.
     */
    protected void toggleState(int state) {
        switch (state) {
            case STATE_1:
                mConstraintLayout_Prepare.setVisibility(View.VISIBLE);
                mConstraintLayout_Recording.setVisibility(View.GONE);
                mConstraintLayout_Success.setVisibility(View.GONE);
                break;
            case STATE_2:
                mConstraintLayout_Prepare.setVisibility(View.GONE);
                mConstraintLayout_Recording.setVisibility(View.VISIBLE);
                mConstraintLayout_Success.setVisibility(View.GONE);
                break;
            case STATE_3:
                mConstraintLayout_Prepare.setVisibility(View.GONE);
                mConstraintLayout_Recording.setVisibility(View.GONE);
                mConstraintLayout_Success.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    protected String getSaveFilePath() {
        // The Audio folder under the external storage root is created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "Audio");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "ideal.wav").getAbsolutePath();
    }

    protected void stopRecord() {
        //停止录音
        idealRecorder.stop();
    }

    /**
     * The View argument is ignored, which lets onStop call the overload below with null.
     */
    public void startRecord(View v) {
        readyRecord();
    }

    public void stopRecord(View v) {
        stopRecord();
    }

    public void onRecordingStopped() {
        // Hiding the recording panel also keeps onStop from stopping the recorder a second time.
        toggleState(STATE_3);
        Message message = mHandler.obtainMessage(3);
        mHandler.sendMessage(message);
    }

    protected void assembleWavInfo(String wavFilePath) {
        wavFile = new File(wavFilePath);
    }

    public void cancelSave(View v) {
        // Cancelling returns no extras, so the caller receives neither URL nor duration.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Shows the progress bar, converts wavFile to MP3 and uploads the result; the bar is hidden on
     * conversion failure and in both upload callbacks.
     */
    public void confirmSave(View v) {
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                Log.d("record", "文件转码成功,路径是" + convertedFile.getAbsolutePath());
                // The upload is started from the converter callback, so it only runs after a
                // successful MP3 conversion.
                asyncUploadImageWithRequestCode(convertedFile.getAbsolutePath());
            }

            @Override
            public void onFailure(Exception error) {
                hideProgressBar();
                Toast.makeText(RecordingActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        };
        showProgressBar();
        AndroidAudioConverter.with(RecordingActivity.this)
                // Your current audio file
                .setFile(wavFile)

                // Your desired audio format
                .setFormat(AudioFormat.MP3)

                // An callback to know when conversion is finished
                .setCallback(callback)

                // Start conversion
                .convert();

    }

    public void asyncUploadImageWithRequestCode(String path) {

        // A fresh file name with an .mp3 suffix forms the object key, and the public URL is built
        // from it up front so the success callback can return it.
        String ossKey = OSSImageUtil.GetNewFileName() + ".mp3";
        String ossUrl = Urls.end_point_oss_with_bucket + ossKey;
        // Arguments are bucket name, object key and the local MP3 path.
        PutObjectRequest put = new PutObjectRequest("hsm-formal", ossKey, path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            com.umeng.socialize.utils.Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            // Integer percentage, e.g. 512 of 2048 bytes gives 25.
            long progress = (currentSize * 100 / totalSize);
        });

        // The OSS client is built lazily on the first upload and reused for later uploads from
        // this activity.
        if (oss == null) {
            oss = ossImageUtil.initOssIntance();
        }

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideProgressBar();
                Intent intent = new Intent();
                intent.putExtra(BUNDLE_KEY_RESULT_URL, ossUrl);
                // The duration is sent as a String holding the seconds count, e.g. "42", not as a
                // long.
                intent.putExtra(BUNDLE_KEY_RESULT_DURATION, seconds + "");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideProgressBar();
                // Prefers the client exception's message, then the service's raw message, else
                // null.
                String message = clientExcepion != null ? clientExcepion.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : null;
                ToastUtil.showsmal(getApplicationContext(), message);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    com.umeng.socialize.utils.Log.e("ErrorCode", serviceException.getErrorCode());
                    com.umeng.socialize.utils.Log.e("RequestId", serviceException.getRequestId());
                    com.umeng.socialize.utils.Log.e("HostId", serviceException.getHostId());
                    com.umeng.socialize.utils.Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // 录制中离开页面时，停止录制
        if (mConstraintLayout_Recording.getVisibility() == View.VISIBLE && idealRecorder != null) {
            stopRecord(null);
        }
        super.onStop();
    }
}
