/*
 * Single-method callback that hands one result of type T back to its caller.
 */
package com.zensavan.common.utils;

/**
 * 通用的结果回调
 */
public interface NormalCallback<T> {

    void callback(T t);
}
