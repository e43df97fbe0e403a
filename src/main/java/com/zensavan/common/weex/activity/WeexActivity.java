/*
 * Concrete Weex host that takes a bundle URL from the intent extras or the intent data, rejoins it
 * as page plus query, and renders it from that URL. Its static openers append a timestamp
 * parameter and start the activity. An image picker result with request code 100 is rebroadcast
 * locally under BROADCAST_WEEX_ACTION.
 */
package com.zensavan.common.weex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.weex.CRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载并显示weex页面的容器
 */
@NBSInstrumented
public class WeexActivity extends AbstractWeexActivity {

    /**
     * Used both as the broadcast action and as the extras key holding the picked items.
     */
    public static final String BROADCAST_WEEX_ACTION = "broadcast_weex_action";

    private Uri mUri;

    /**
     * Assumes a path ending in .js has no query yet and that any other path already has one, e.g.
     * a.js becomes a.js?timpestamp=N while a.js?x=1 becomes a.js?x=1&timpestamp=N.
     */
    public static void openWeex(Context context, String filePath) {
        if (filePath.endsWith(".js")) {
            filePath = filePath + "?timpestamp=" + System.currentTimeMillis();
        } else {
            filePath = filePath + "&timpestamp=" + System.currentTimeMillis();
        }
        Intent intent = new Intent(context, WeexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", filePath);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Like openWeex, but prefixes the Weex base URL to paths not starting with http and adds a
     * timestamp only when none is present.
     */
    public static void openWeexNavigator(Context context, String filePath) {
        if (!filePath.startsWith("http")) {
            filePath = Urls.url_weex + filePath;
        }
        if (!filePath.contains("timpestamp")) {
            if (filePath.endsWith(".js")) {
                filePath = filePath + "?timpestamp=" + System.currentTimeMillis();
            } else {
                filePath = filePath + "&timpestamp=" + System.currentTimeMillis();
            }
        }
        Intent intent = new Intent(context, WeexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", filePath);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        Map<String, Object> options = new HashMap<>();
        // The intent data is the fallback source; a bundleUrl extra, when present, replaces it.
        mUri = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        if (mUri == null && bundle == null) {
            Log.i(TAG, "mUri == null && bundle == null");
            ShowUtil.showToast(context, "路径为空");
            return;
        }
        if (bundle != null) {
            String bundleUrl = bundle.getString("bundleUrl");
            Log.i(TAG, "bundleUrl==" + bundleUrl);
            if (bundleUrl != null) {
                options.put("bundleUrl", bundleUrl);
                mUri = Uri.parse(bundleUrl);
            }
        } else {
            Log.i(TAG, "bundle == null");
        }
        // Reached when extras exist but hold no bundleUrl and no data URI was given.
        if (mUri == null) {
            Toast.makeText(WeexActivity.this, "the uri is empty!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String url = mUri.toString();
        Log.i(TAG, "mUri = " + url);
        String decodedUrl = URLDecoder.decode(url);
        Log.i(TAG, "mUri = " + decodedUrl);
        String urlPage = CRequest.getUrlPage(url);
        String params = CRequest.TruncateUrlPage(url);
        Log.i(TAG, "urlPage = " + urlPage.toString());
        Log.i(TAG, "params = " + params);
        // Rejoins the page part and the query part returned by CRequest with '?'.
        String pageUrl = urlPage + "?" + params;
        renderPageByUrl(pageUrl, options, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image-picker results that carry data are handled, and request code 100 is the only
        // one forwarded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            switch (requestCode) {
                case 100:
                    ArrayList resultsProduct = (ArrayList) data.getSerializableExtra("extra_result_items");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BROADCAST_WEEX_ACTION, resultsProduct);
                    intent.setAction(BROADCAST_WEEX_ACTION);
                    intent.putExtras(bundle);
                    // A local broadcast delivers the picked items only to receivers inside this
                    // app.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;

                default:
                    break;
            }
        }
    }
}
