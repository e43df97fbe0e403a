package com.zensavan.common;

/**
 *配置环境设置
 *
 */
public class EnvironmentKey {
    /**
     * Mutable statics; the defaults mark a non-test build of type "online".
     */
    public static boolean isTestapk=false;
    public static String apkType="online";
}
