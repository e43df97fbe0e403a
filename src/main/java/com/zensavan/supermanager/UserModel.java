/*
 * Plain data holder of login user fields, all public strings except one boolean flag, with no
 * behaviour of its own.
 */
package com.zensavan.supermanager;

/**
 * 旧版登录用户，LoginActivity 存入 ManagerApplication.loginUser 和 SharedPreferences "user"
 */
public class UserModel {
    public String uname, loginname, password, avatar, biBranchName, empCompanyName, cusCompanyId, cusErpCode, email,
            empCompanyId, empCompanyType, empCompanyTypeEnum, empNo, orgUpdateFlag, mobile, nickname, token, userid,
            json, gradeid;
    public boolean isCustomerManager;
}
