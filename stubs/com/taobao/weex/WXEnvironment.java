// Stand-in for the Weex environment: the Application the engine was started with.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static Application application;

    public static Application getApplication() {
        return application;
    }
}
