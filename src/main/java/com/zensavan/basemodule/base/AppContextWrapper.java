package com.zensavan.basemodule.base;

import com.zensavan.basemodule.weblog.LogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试包记录的最近请求日志，最新的在前
 */
public class AppContextWrapper {

    public static List<LogBean> logBeans = new ArrayList<>();
}
