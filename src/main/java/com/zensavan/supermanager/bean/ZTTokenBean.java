/*
 * Adds msg to TokenBean's code and data; with no setters or constructor, all three fields start
 * null.
 */
package com.zensavan.supermanager.bean;

/**
 * 中台token接口的返回：{"code":"1","msg":"...","data":"token"}
 */
public class ZTTokenBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
