package com.zensavan.supermanager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before each test's Application: ARouter forgets the last test's static state, and the backend stand-in is up.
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
        Start.backend();
    }
}
