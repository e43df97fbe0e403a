/*
 * Shared, mutable static list of LogBean entries, open to any caller.
 */
package com.zensavan.basemodule.base;

import com.zensavan.basemodule.weblog.LogBean;

import java.util.ArrayList;

/**
 * 测试包记录的最近请求日志，最新的在前
 */
public class AppContextWrapper {

    public static ArrayList<LogBean> logBeans = new ArrayList<>();
}
