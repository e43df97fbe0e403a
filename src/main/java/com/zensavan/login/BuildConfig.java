package com.zensavan.login;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zensavan.login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 5000;
  public static final String VERSION_NAME = "5.0.0";
  public static final String apkType = "online";
  public static final boolean isTestapk = false;
}
