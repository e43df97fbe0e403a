/*
 * Two-step contract: callData fetches the response text, and showData receives the parsed T.
 */
package com.example.estewardslib.util;

/**
 * OptData的一次读取：callData在工作线程里取回响应文本，showData在主线程里收到解析结果(失败为null)
 */
public interface QueryData<T> {

    String callData();

    void showData(T t);
}
