/*
 * Contract for response beans: status, message, success and login-expiry checks.
 */
package com.zensavan.basemodule.network.bean;

/**
 * 网络接口返回约定基类
 */
public interface HtdBaseEntity {

    String getStatus();

    String getMessage();

    boolean isSuccessful();

    boolean isExpireLogin();//登录状态是否过期
}
