/*
 * Checked exception that keeps only the message; the int code argument is not stored.
 */
package com.zensavan.basemodule.network.exception;

/**
 * 网络请求异常，message是给用户看的提示
 */
public class HtdRetrofitException extends Exception {

    public HtdRetrofitException(String message, int code) {
        super(message);
    }
}
