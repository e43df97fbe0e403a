// Stand-in for the FFmpeg-based audio converter: there is no FFmpeg/MP3 encoder here, so loading and each conversion report a failure.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import java.io.File;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

public class AndroidAudioConverter {
    private static final String NO_ENCODER = "无法转码：没有可用的 FFmpeg 编码器";
    private IConvertCallback callback;

    public static void load(Context context, ILoadCallback callback) {
        callback.onFailure(new Exception(NO_ENCODER));
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        if (callback != null) callback.onFailure(new Exception(NO_ENCODER));
    }
}
