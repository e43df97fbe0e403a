// Stand-in for the FFmpeg-based audio converter: encodes the WAV file to MP3 beside it with the jump3r encoder.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import java.io.File;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import de.sciss.jump3r.Main;

public class AndroidAudioConverter {
    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    public static void load(Context context, ILoadCallback callback) {
        callback.onSuccess();
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Encodes on the calling thread and calls back before returning, while the library runs FFmpeg
     * in the background.
     */
    public void convert() {
        File out = new File(file.getPath().replaceAll("\\.[^./]*$", "") + "." + format.name().toLowerCase());
        try {
            if (!file.isFile() || new Main().run(new String[]{"--quiet", file.getPath(), out.getPath()}) != 0 || !out.isFile())
                throw new Exception("转码失败：" + file.getName());
            callback.onSuccess(out);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
