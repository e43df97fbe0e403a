/*
 * Copies the logged-in user's details into the WebView cookie store as name=value cookies for the
 * host of the given URL, after clearing session cookies, then syncs. Company, branch and user type
 * are URL-encoded, while the user id, token and employee number are written as they are.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zensavan.common.ManagerApplication;

import java.net.URLEncoder;

public class WriteCookieUtils {
    @SuppressWarnings("deprecation")
    public static void writeCookie(Context c, String url) {
        String domain; //域名
        try {
            // Any exception from here on, such as from a null url or missing login detail, is
            // printed and leaves the remaining cookies unset and unsynced.
            domain = Uri.parse(url).getHost();
            // createInstance must come before CookieSyncManager.getInstance at the end, which
            // throws if no instance exists.
            CookieSyncManager.createInstance(c);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            String cookie_userid = "__USERID__=" + ManagerApplication.getGeneralUserLoginDetail().userid;
            cookieManager.setCookie(domain, cookie_userid);
            String cookie_token = "__TOKEN__=" + ManagerApplication.getGeneralUserLoginDetail().token;
            cookieManager.setCookie(domain, cookie_token);
            String cookie_empno = "__EMPNO__=" + ManagerApplication.getGeneralUserLoginDetail().empNo;
            cookieManager.setCookie(domain, cookie_empno);
            String cookie_version = "__VERSION__=1";
            cookieManager.setCookie(domain, cookie_version);
            String cookie_company = "__COMPANYNAME__="
                    + URLEncoder.encode(ManagerApplication.getGeneralUserLoginDetail().empCompanyName);
            cookieManager.setCookie(domain, cookie_company);
            if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                //总部用户使用固定的分部名称
                cookieManager.setCookie(domain, "__BRANCHNAME__=" + URLEncoder.encode("示例集团本部"));
            } else {
                String cookie_branchName = "__BRANCHNAME__="
                        + URLEncoder.encode(ManagerApplication.getGeneralUserLoginDetail().biBranchName);
                cookieManager.setCookie(domain, cookie_branchName);
            }

            String cookie_usertype = "__USERTYPE__="
                    + URLEncoder.encode(ManagerApplication.getGeneralUserLoginDetail().gw);
            cookieManager.setCookie(domain, cookie_usertype);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
