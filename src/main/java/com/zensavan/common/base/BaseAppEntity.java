/*
 * Response wrapper whose state string decides the outcome: exactly "success" means successful,
 * exactly "expire" means the login has expired, and a null state is neither.
 */
package com.zensavan.common.base;

import com.zensavan.basemodule.network.bean.HtdBaseEntity;

/**
 * Retrofit接口的返回，字段同BaseBean
 */
public class BaseAppEntity<T> implements HtdBaseEntity {

    private String state;
    private String msg;

    @Override
    public String getStatus() {
        return state;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public boolean isSuccessful() {
        return "success".equals(state);
    }

    @Override
    public boolean isExpireLogin() {
        return "expire".equals(state);
    }
}
