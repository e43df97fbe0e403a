/*
 * Checked exception that keeps only the message; the code argument is not stored.
 */
package com.zensavan.basemodule.network.exception;

/**
 * 接口返回失败
 */
public class HtdResultException extends Exception {

    public HtdResultException(String code, String message) {
        super(message);
    }
}
