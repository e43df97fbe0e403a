/*
 * Opens Urls.upload_url in whatever app handles a view intent, then finishes at once without
 * showing anything.
 */
package com.zensavan.common.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zensavan.common.url.Urls;

/**
 * 自动下载失败时，交给浏览器从网站下载安装包
 */
public class UploadApkWebsiteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.upload_url)));
        finish();
    }
}
