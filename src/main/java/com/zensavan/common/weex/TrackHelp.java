/*
 * Sends a named analytics event through the GrowingIO SDK, turning the string map of event
 * attributes into a JSON object.
 */
package com.zensavan.common.weex;

import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Map;

import org.json.JSONObject;

public class TrackHelp {
    /**
     * GrowingIO统计用户行为
     */
    public static void track(String event, Map<String, String> paramsMap) {
        GrowingIO instance = GrowingIO.getInstance();
        // No event is sent when the SDK returns no instance.
        if (instance == null) return;
        instance.track(event, new JSONObject(paramsMap));
    }
}
