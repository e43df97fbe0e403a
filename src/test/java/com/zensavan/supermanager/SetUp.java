package com.zensavan.supermanager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zensavan.common.ManagerApplication;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before each test's Application, as a new process would: ARouter and the login caches forget the last test,
 * and the backend stand-in is up.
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
        Start.backend();
    }
}
