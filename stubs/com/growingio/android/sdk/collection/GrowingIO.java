// Stand-in for the GrowingIO analytics SDK: no upload; with debug mode on it logs what the app reports.
package com.growingio.android.sdk.collection;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GrowingIO {
    private static GrowingIO instance;
    private final Configuration config;

    private GrowingIO(Configuration config) {
        this.config = config;
    }

    public static void startWithConfiguration(Context context, Configuration config) {
        instance = new GrowingIO(config);
    }

    public static GrowingIO getInstance() {
        return instance;
    }

    /**
     * Calls are only written to the debug log, and only when debugMode is set, whereas GrowingIO
     * itself sends them to its servers.
     */
    private void log(String what, Object value) {
        if (config.debugMode) Log.d("GrowingIO", config.channel + " " + what + ": " + value);
    }

    public void track(String event, JSONObject attrs) {
        log(event, attrs);
    }

    public void setUserId(String userId) {
        log("userId", userId);
    }

    public void setAppVariable(String key, String value) {
        log(key, value);
    }

    public void setCS1(String key, String value) {
        log(key, value);
    }

    public void setCS2(String key, String value) {
        log(key, value);
    }

    public void setCS3(String key, String value) {
        log(key, value);
    }

    public void setCS4(String key, String value) {
        log(key, value);
    }

    public void setCS10(String key, String value) {
        log(key, value);
    }
}
