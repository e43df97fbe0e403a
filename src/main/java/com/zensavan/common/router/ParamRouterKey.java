/*
 * Shared key names for values passed between pages, so the sending and receiving sides use the
 * same string.
 */
package com.zensavan.common.router;

/**
 * 页面跳转传参
 */

public class ParamRouterKey {
    public static final String STATUS = "status";
    public static final String DATE_PARAMS = "date_params";
    public static final String FBCODE = "fbcode";
    public static final String WL_CODE = "wl_code";
    public static final String FBNAME = "fbname";
    public static final String EMPNO = "empno";
}
