/*
 * OkHttp interceptor that rewrites outgoing calls and decrypts their replies. getResultMap reads a
 * POST's form fields into a map, and the common fields are merged in. The map is then serialised
 * to JSON, DES-encrypted, hex-encoded and sent as the single form field appParam. A GET only gains
 * platform and version query parameters. Successful POST responses are decrypted before the caller
 * sees them, and in test builds each exchange is copied into AppContextWrapper.logBeans.
 */
package com.zensavan.common.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.zensavan.basemodule.base.AppContextWrapper;
import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.basemodule.weblog.LogBean;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.base.BaseApplication;
import com.zensavan.common.update.UpdateMain;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络拦截器
 * <p>
 * 1.添加公共请求参数
 * 2.加密appParam
 */
@NBSInstrumented
public class EncryptInterceptor implements Interceptor {

    /**
     * Used both for encrypting appParam in getRequestBody and for decrypting responses in
     * mydecrypt.
     */
    private static final String DES_KEY = "YOUR_DES_KEY";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = null;
        // For a GET, or for any body that is not a FormBody, this map stays empty.
        Map<String, Object> map = getResultMap(request.body());
        if (request.method().equals("POST")) {
            // The original body is replaced by the encrypted form. formatBody adds the common
            // fields into map itself, so the test-build log shows them too.
            newRequest = request.newBuilder()
                    .url(request.url())
                    .headers(request.headers())
                    .method(request.method(), formatBody(map))
                    .build();
            Log.e("请求接口", newRequest.url().url().toExternalForm());
        } else if (request.method().equals("GET")) {
            HttpUrl.Builder builder = null;
            try {
                // GET parameters go out in plain text; nothing on this path is encrypted.
                builder = request.url().newBuilder()
                        .addQueryParameter("platform", "android")
                        .addQueryParameter("version", UpdateMain.getVersionName(BaseApplication.getAppContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                newRequest = request.newBuilder()
                        .url(builder.build())
                        .headers(request.headers())
                        .method(request.method(), null)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("请求接口", newRequest.url().url().toExternalForm());
        }
        Response response = chain.proceed(newRequest);
        // Only POST responses are decrypted, judged by the original request's method.
        if (request.method().equals("POST")) {
            response = decrypt(response);
        }
        //保存请求参数和响应内容
        if (EnvironmentKey.isTestapk) {
            // Requesting Long.MAX_VALUE buffers the whole body, and reading a clone of the buffer
            // leaves it unread for the caller.
            BufferedSource source = response.body().source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String bodys = buffer.clone().readString(Charset.forName("UTF-8"));
            saveRequestContent(request.url().url().toExternalForm(), map, bodys, response.code());
        }
        return response;
    }

    /**
     * 获取加密后的formbody格式的参数
     */
    public RequestBody formatBody(Map<String, Object> map) {
        return getRequestBody(map);
    }

    /**
     * Turns form fields back into a map. A value starting with an encoded bracket (%5B or %7B) is
     * URL-decoded first, and one starting with [ or { is used as is. Gson parses either into
     * generic maps and lists with numbers as Double, so {"n":1} holds 1.0. Other values stay
     * strings, and a repeated name keeps its last value.
     */
    public Map<String, Object> getResultMap(RequestBody requestBody) throws UnsupportedEncodingException {
        Map<String, Object> map = new HashMap();
        if (requestBody instanceof FormBody) { //表单提交
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                String value = formBody.value(i);
                if (value.startsWith("%5B") || value.startsWith("%7B")) {
                    String s = URLDecoder.decode(value, "utf8");
                    Gson gson = new Gson();
                    Object object = gson.fromJson(s, Object.class);
                    map.put(formBody.name(i), object);
                } else if (value.startsWith("[") || value.startsWith("{")) {
                    Gson gson = new Gson();
                    Object object = gson.fromJson(value, Object.class);
                    map.put(formBody.name(i), object);
                } else {
                    map.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        return map;
    }

    //解密返回结果
    private Response decrypt(Response response) throws IOException {
        // Responses that are not 2xx are returned untouched.
        if (response.isSuccessful()) {
            //读取服务器返回的结果
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            //获取content的编码
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            //解密
            String encypted = buffer.clone().readString(charset);
            String s = mydecrypt(encypted);
            // Null means the hex did not parse or DES decryption threw; the response is closed so
            // the call fails with IOException.
            if (s == null) {
                response.close();
                throw new IOException("解密失败");
            }
            Log.e("解密成功", s);
            ResponseBody newBody = ResponseBody.create(contentType, s);
            response = response.newBuilder().body(newBody).build();
        }
        return response;
    }

    /**
     * Undoes the last two steps of getRequestBody. There the encrypted string's bytes are
     * hex-encoded; here the hex becomes bytes and then that string again before DESUtil.decrypt.
     * Returns null on either failure.
     */
    private String mydecrypt(String encypted) {
        byte[] data = DESUtil.parseHexStr2Byte(encypted);
        if (data != null) {
            try {
                return DESUtil.decrypt(new String(data), DES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //将原始的请求参数做加密处理，并转换成FormBody
    public static RequestBody getRequestBody(Map<String, Object> map) {
        // Mutates the caller's map, letting the common fields overwrite same-named entries.
        // Example: {page=1} for a logged-in user becomes {page=1, platform=android, version=...,
        // userid=..., token=...}. It is then turned into JSON, encrypted, hex-encoded and sent as
        // appParam=<hex>.
        map.put("platform", "android");
        try {
            map.put("version", UpdateMain.getVersionName(BaseApplication.getAppContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ManagerApplication.getUnionLogin() != null) {//登陆后添加token和userid
            map.put("userid", ManagerApplication.getUnionLogin().userid);
            map.put("token", ManagerApplication.getUnionLogin().token);
        }
        Gson gson = JsonUtils.GSON;
        String appParam = gson.toJson(map);
        Map<String, String> params = new HashMap<>();
        try {
            // If encryption throws, params stays empty and an empty FormBody is sent.
            params.put("appParam", DESUtil.parseByte2HexStr(DESUtil.encrypt(appParam, DES_KEY).getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry1 : params.entrySet()) {
                formBuilder.add(entry1.getKey(), String.valueOf(entry1.getValue()));
            }
        }
        return formBuilder.build();
    }

    //保存请求内容和响应内容
    private void saveRequestContent(String linkurl, Map<String, Object> map, String bodys, int requestCode) {
        // completelinkurl shows the parameters as readable JSON after ?appParam=, not the
        // encrypted text that was actually sent.
        LogBean logBean = new LogBean();
        logBean.returntime = CaledarUtils.getCurrentTimeHms();
        logBean.linkurl = linkurl;
        logBean.requestcode = String.valueOf(requestCode);
        try {
            if (map != null && !map.isEmpty()) {
                logBean.params = JsonUtils.GSON.toJson(map);
                logBean.completelinkurl = linkurl + "?appParam=" + JsonUtils.GSON.toJson(map);
            } else {
                logBean.completelinkurl = linkurl;
            }
            if (bodys == null) {
                logBean.bodys = "";
                return;
            }
            logBean.bodys = bodys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newest entries go first; when a 51st is added the list exceeds 50 and the oldest, at
        // index 50, is removed.
        AppContextWrapper.logBeans.add(0, logBean);
        if (AppContextWrapper.logBeans.size() > 50) {
            AppContextWrapper.logBeans.remove(AppContextWrapper.logBeans.size()-1);
        }
    }

}
