/*
 * Holds global build switches and an optional backend address, read once from the system property
 * "backend.url".
 */
package com.zensavan.common;

/**
 *配置环境设置
 *
 */
public class EnvironmentKey {
    public static boolean isTestapk=false;
    public static String apkType="online";
    /**
     * 系统属性backend.url：设了就把接口、h5、weex和OSS地址都指向它，没设就用代码里的地址
     */
    public static final String backendUrl = System.getProperty("backend.url");
}
