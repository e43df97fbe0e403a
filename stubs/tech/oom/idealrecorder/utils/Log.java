// Stand-in for the recorder library's log helper: writes to the platform log.
package tech.oom.idealrecorder.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
