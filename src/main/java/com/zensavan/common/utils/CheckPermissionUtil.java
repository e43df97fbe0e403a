/*
 * Tells whether the app currently holds one permission by comparing ContextCompat's check with
 * PERMISSION_GRANTED; any other result, denied included, gives false.
 */
package com.zensavan.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限是否已授予
 */
public class CheckPermissionUtil {

    public static boolean checkPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
