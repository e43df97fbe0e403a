/*
 * Common response fields; isok checks state, while getStatus returns the separate status field, so
 * the two can disagree.
 */
package com.zensavan.common.base;

/**
 * 接口返回的公共部分，如 {"state":"success","errorCode":0,"msg":"获取成功","data":...}；data由子类声明
 */
public class BaseBean {

    private String state;
    private String status;
    private String msg;

    public boolean isok() {
        return "success".equals(state);
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
