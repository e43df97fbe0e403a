/*
 * Single-method contract that DataParseFactory implements to turn response text into a typed
 * object.
 */
package com.example.estewardslib.util;

/**
 * 把响应文本解析成对象
 */
public interface IDataParse<T> {

    T toBean(String data, Class<T> clazz);
}
