/*
 * Opens the phone's dialer for a given number.
 */
package com.zensavan.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SystemUtils {

    /** 打开拨号界面并填好号码 */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
