/*
 * Route path prefixes, one per module; UiRouterKey joins a page name onto one of these to form
 * each page route.
 */
package com.zensavan.common.router;

/**
 * 模块key
 */

public class ModuleRouterKey {
    public static final String LOGIN = "/login";
    public static final String HOME = "/home";
    public static final String COMMISSIONAGENT = "/commissionagent";
    public static final String AREAOPERATOR = "/areaoperator";
    public static final String SERVICEPROVIDER = "/serviceprovider";
}
