/*
 * One Gson instance shared by all callers; Gson is thread-safe, so reuse needs no locking.
 */
package com.zensavan.common.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson
 */
public class JsonUtils {

    public static final Gson GSON = new Gson();
}
