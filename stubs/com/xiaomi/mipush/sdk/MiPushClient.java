// Stand-in for the Xiaomi push client: there is no push server here, so the app is never registered and gets no id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void subscribe(Context context, String topic, String category) {
    }
}
