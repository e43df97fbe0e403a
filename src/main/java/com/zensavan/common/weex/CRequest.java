/*
 * Splits a page URL at its first question mark and takes a page name from the path.
 */
package com.zensavan.common.weex;

/**
 * 拆分weex页面地址
 */
public class CRequest {

    /** 问号前的部分 */
    public static String getUrlPage(String url) {
        int i = url.indexOf('?');
        // For example, "a.js?x=1" gives "a.js" and "x=1", and "a?b?c" gives "a" and "b?c"; with no
        // '?' the whole string is returned.
        return i < 0 ? url : url.substring(0, i);
    }

    /** 问号后的参数串，没有时为空串 */
    public static String TruncateUrlPage(String url) {
        int i = url.indexOf('?');
        return i < 0 ? "" : url.substring(i + 1);
    }

    /** 页面名：如 .../ironArmyOverView/entry.js?a=1 取 ironArmyOverView */
    public static String getWeexPageNameByUrl(String url) {
        if (url == null) {
            return "";
        }
        String page = getUrlPage(url);
        // The last path segment is dropped first, so "x/entry.js" gives "x", and a URL without any
        // '/' gives "".
        page = page.substring(0, Math.max(page.lastIndexOf('/'), 0));
        return page.substring(page.lastIndexOf('/') + 1);
    }
}
