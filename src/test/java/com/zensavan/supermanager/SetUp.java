package com.zensavan.supermanager;

import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zensavan.common.ManagerApplication;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Runs before each test's Application, as a new process would: ARouter, the login caches and the FileProvider's
 * folders (each test has its own) forget the last test, and the backend stand-in is up.
 */
public class SetUp implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            ARouter.getInstance().destroy();
        } catch (InitException e) {
            // not initialised yet
        }
        LogisticsCenter.suspend();
        ManagerApplication.clearUnionLogin();
        ManagerApplication.clearGeneralUserLoginDetail();
        ManagerApplication.clearCommissionAgentUserLoginDetail();
        ManagerApplication.clearServiceProviderUserLoginDetail();
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Start.backend();
    }
}
