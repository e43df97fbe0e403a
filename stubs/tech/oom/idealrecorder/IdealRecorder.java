// Stand-in for the recorder library: records 16-bit PCM with the platform AudioRecord into a WAV file, reporting start, data, volume (dB) and the saved file on the main thread.
package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class IdealRecorder {
    public static class RecordConfig {
        final int audioSource, sampleRate, channelConfig, audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        int channels() {
            return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }
    }

    private static final IdealRecorder INSTANCE = new IdealRecorder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig config;
    private String filePath;
    private boolean wav;
    private long maxRecordTime = Long.MAX_VALUE, volumeInterval = 200;
    private StatusListener listener;
    private volatile boolean recording;

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * This stub ignores the context. The library's init keeps the context for its own later use.
     */
    public void init(Context context) {
    }

    public void setRecordFilePath(String path) {
        filePath = path;
    }

    public void setWavFormat(boolean wav) {
        this.wav = wav;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long ms) {
        maxRecordTime = ms;
        return this;
    }

    public IdealRecorder setVolumeInterval(long ms) {
        volumeInterval = ms;
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        if (recording) return false;
        final StatusListener l = listener;
        final RecordConfig c = config;
        int size = AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat);
        final AudioRecord record = size > 0 ? new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat, size * 2) : null;
        if (record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
            if (record != null) record.release();
            post(new Runnable() { public void run() { l.onRecordError(1, "AudioRecord could not be initialised"); } });
            return false;
        }
        recording = true;
        record.startRecording();
        post(new Runnable() { public void run() { l.onStartRecording(); } });
        final short[] buffer = new short[size / 2];
        new Thread(new Runnable() {
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                long begin = System.currentTimeMillis(), lastVolume = 0, samples = 0;
                while (recording && System.currentTimeMillis() - begin < maxRecordTime) {
                    final int n = record.read(buffer, 0, buffer.length);
                    if (n <= 0) continue;
                    ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
                    double sum = 0;
                    for (int i = 0; i < n; i++) {
                        bytes.putShort(buffer[i]);
                        sum += buffer[i] * (double) buffer[i];
                    }
                    pcm.write(bytes.array(), 0, n * 2);
                    final short[] data = Arrays.copyOf(buffer, n);
                    post(new Runnable() { public void run() { l.onRecordData(data, n); } });
                    samples += n;
                    long now = System.currentTimeMillis(), ahead = samples * 1000 / c.sampleRate / c.channels() - (now - begin);
                    try {
                        if (ahead > 0) Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        recording = false;
                    }
                    if (now - lastVolume >= volumeInterval) {
                        lastVolume = now;
                        final int db = sum > 0 ? (int) (10 * Math.log10(sum / n)) : 0;
                        post(new Runnable() { public void run() { l.onVoiceVolume(db); } });
                    }
                }
                recording = false;
                record.stop();
                record.release();
                save(pcm.toByteArray(), c, l);
                post(new Runnable() { public void run() { l.onStopRecording(); } });
            }
        }).start();
        return true;
    }

    public void stop() {
        recording = false;
    }

    private void save(byte[] pcm, RecordConfig c, final StatusListener l) {
        final String path = filePath;
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (wav) {
                int channels = c.channels();
                ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) channels).putInt(c.sampleRate)
                        .putInt(c.sampleRate * channels * 2).putShort((short) (channels * 2))
                        .putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
                out.write(h.array());
            }
            out.write(pcm);
            post(new Runnable() { public void run() { l.onFileSaveSuccess(path); } });
        } catch (final IOException e) {
            post(new Runnable() { public void run() { l.onFileSaveFailed(e.getMessage()); } });
        }
    }

    private void post(Runnable r) {
        if (listener != null) main.post(r);
    }
}
