/*
 * Builds a form body or a raw body and posts it synchronously through the client from
 * HtdRetrofitFactory, so init must have run first. request, connects and connect with a map all
 * encode maps the same way; connect with a string posts the string unchanged.
 */
package com.zensavan.common;

import android.content.Context;

import com.zensavan.basemodule.network.client.HtdRetrofitFactory;
import com.zensavan.common.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的POST请求，在QueryData.callData的工作线程里调用，返回响应文本，失败返回null。
 * 经HtdRetrofitFactory的客户端发出，它的拦截器加公共参数、加密appParam、解密响应。
 */
public class HttpNetRequest {

    /**
     * Form content type for raw string bodies that are already encoded.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    public HttpNetRequest() {
    }

    public HttpNetRequest(Context context) {
    }

    public String request(String url, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Null values are dropped, so their keys are not sent at all.
            if (value != null) {
                // Strings and org.json objects are sent as their text, and other values become
                // Gson JSON; for example, an Integer 5 is sent as 5.
                boolean text = value instanceof String || value instanceof JSONObject || value instanceof JSONArray;
                form.add(entry.getKey(), text ? value.toString() : JsonUtils.GSON.toJson(value));
            }
        }
        return post(url, form.build());
    }

    public String connects(String url, Map<String, Object> params) {
        return request(url, params);
    }

    public String connect(String url, Map<String, Object> params) {
        return request(url, params);
    }

    public String connect(String url, String params) {
        // The string is sent unchanged, so callers pass an already form-encoded body such as
        // a=1&b=2.
        return post(url, RequestBody.create(FORM, params));
    }

    private String post(String url, RequestBody body) {
        // try-with-resources closes the response and its body on every path.
        try (Response response = HtdRetrofitFactory.getClient()
                .newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // A non-2xx response gives null, just as an exception does, so callers see the same
            // result for both.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
