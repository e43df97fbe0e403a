// Stand-in for the Weex engine start-up: there is no JS engine here, so modules and components are not loaded.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public class WXSDKEngine {
    public static void registerModule(String name, Class<? extends WXModule> module) throws WXException {
    }

    public static void registerComponent(String name, Class<? extends WXComponent> component) throws WXException {
    }

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.application = application;
    }
}
