/*
 * Marks an expired login; code and message pass unchanged to HtdResultException.
 */
package com.zensavan.basemodule.network.exception;

/**
 * 已登录的用户登录状态过期，需要重新登录
 */
public class HtdLoginExpireException extends HtdResultException {

    public HtdLoginExpireException(String code, String message) {
        super(code, message);
    }
}
