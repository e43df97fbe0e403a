/*
 * Reads the device's Wi-Fi IPv4 address and formats it as dotted text. Instead of throwing, it
 * returns an error message string when the Wi-Fi service is unavailable or any exception occurs,
 * so callers always get a string.
 */
package com.zensavan.common;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class GetLocalIP {
    public static String getLocalIpAddress(Activity activity) {
        Context context = activity.getApplicationContext();
        try {
            // 获取wifi服务
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // 判断wifi服务是否可用
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return int2ip(wifiInfo.getIpAddress());
            }else{
                return " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!";
            }
        } catch (Exception e) {
            return " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!\n"+e.getMessage();
        }
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}
