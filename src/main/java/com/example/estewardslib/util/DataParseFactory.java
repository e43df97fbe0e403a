/*
 * Returns a parser that turns text into an object of the given class using one shared Gson. The
 * type argument is not read, and a JsonParseException is printed and yields null.
 */
package com.example.estewardslib.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 按格式取解析器；"json"用Gson，文本为空或不合格式时得null
 */
public class DataParseFactory {

    private static final Gson GSON = new Gson();

    public static <T> IDataParse<T> newDataParse(String type) {
        return new IDataParse<T>() {
            @Override
            public T toBean(String data, Class<T> clazz) {
                try {
                    return GSON.fromJson(data, clazz);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }
}
