/*
 * Read-only holder: no setter or constructor assigns code or data, so both start null.
 */
package com.zensavan.supermanager.bean;

/**
 * token接口的返回：{"code":"1","data":"token"}
 */
public class TokenBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
