// Stand-in for the Weex storage module: a key-value store shared by the app's Weex pages.
package com.taobao.weex.appfram.storage;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXStorageModule extends WXModule {
    private static final Map<String, String> STORE = new HashMap<>();

    public void setItem(String key, String value, JSCallback callback) {
        STORE.put(key, value);
    }
}
