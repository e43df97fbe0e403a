/*
 * Builds a Weex page address from the Weex base URL, a relative file path and optional query
 * parameters, then opens it in WeexActivity.
 */
package com.zensavan.common.weex;

import android.content.Context;
import android.net.Uri;

import com.zensavan.common.url.Urls;
import com.zensavan.common.weex.activity.WeexActivity;

import java.util.Map;

public class WeexHelp {
    /**
     * 打开Weex页面
     */
    public static void startWeex(Context mContext, String filePath, Map<String, Object> param) {
        String url = Urls.url_weex + filePath;
        if (param != null && param.size() > 0) {
            url += "?";
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                url += Uri.encode(entry.getKey()) + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
            }
            // Drops the trailing '&' left by the loop; entries a=1 and b=2 give path?a=1&b=2&,
            // which is trimmed to path?a=1&b=2, so openWeex later appends its timestamp with '&'.
            url = url.substring(0, url.length() - 1);
        }
        WeexActivity.openWeex(mContext, url);
    }
}
