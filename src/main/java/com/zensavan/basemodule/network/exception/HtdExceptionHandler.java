/*
 * Turns any failure from a Retrofit call into an HtdRetrofitException with a fixed negative code
 * and, for some cases, a user-facing message.
 */
package com.zensavan.basemodule.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class HtdExceptionHandler {

    /**
     * Branches are tested in order and the first instanceof match wins; a null argument or any
     * unlisted type falls through to -1004.
     */
    public static HtdRetrofitException handleException(Throwable e) {
        if (e instanceof HttpException) {
            return new HtdRetrofitException("", -1001);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new HtdRetrofitException("", -1002);
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException extends InterruptedIOException, so timeouts land here.
            return new HtdRetrofitException("网络连接超时，请检查您的网络状态，稍后重试", -1003);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new HtdRetrofitException("错误的数据格式", -1000);
        } else {
            return new HtdRetrofitException("", -1004);
        }
    }
}
