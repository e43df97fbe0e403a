/*
 * Persists the unified login record and the three role-specific login details as JSON strings,
 * each in its own private SharedPreferences file, and reads them back. Every save serializes the
 * bean with JsonUtils.GSON, commits synchronously and then calls the matching ManagerApplication
 * clear method; every get opens the same file and key and parses the stored string with a
 * TypeToken for the nested DataBean. Each save and get pair must agree on both file name and key,
 * or the getter reads the empty default instead of the saved data.
 */
package com.zensavan.common.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.bean.CommissionAgentUserLoginDetailBean;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.bean.ServiceProviderUserLoginDetailBean;
import com.zensavan.common.bean.UnionLoginBean;
import com.zensavan.common.utils.JsonUtils;

import java.lang.reflect.Type;

/**
 * 用户登录信息存储
 */
public class UserInfoHelp {

    /**
     * Serves as both the file name and the key inside that file for the unified login entry.
     */
    public static final String UNIONLOGINSPNAME = "union_login"; //统一登录参数的sp文件名字
    public static final String GENERALUSERSPNAME = "general_user_data"; //普通用户登录详情的sp文件名字
    public static final String SERVICEPROVIDERUSERSPNAME = "service_provider_user_data"; //服务商用户登录详情的sp文件名字
    public static final String COMMISSIONAGENTUSERSPNAME = "commission_agent_user_data"; //佣金代办用户登录详情的sp文件名字
    public static final String SAVE_REGISTER_DRAFT = "save_register_draft"; //申请注册草稿的sp文件名字
    public static final String WELCOME_PAGE = "welcome_page2"; //是否是第一次欢迎页面
    public static final String HEADQUARTERS_SIGNIN_MANAGE = "headquarters_signin_manage"; //总部签到方式
    public static final String BRANCH_SIGNIN_MANAGE = "branch_signin_manage"; //分公司签到方式
    public static final String AREA_SIGNIN_MANAGE = "area_signin_manage"; //运营经理签到方式

    /******************************保存,获取统一登录信息******************************/

    public static void saveUnionLogin(Context context, UnionLoginBean.DataBean dataBean, String password) {
        // getApplicationContext ties the preferences to the application, so any Activity or
        // Service context passed in opens the same file.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(UNIONLOGINSPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes the password onto the caller's bean before serialization, so both the stored JSON
        // and the passed object carry it, and getUnionLogin returns it in userpassword.
        dataBean.userpassword = password;
        editor.putString(UNIONLOGINSPNAME, JsonUtils.GSON.toJson(dataBean));
        // commit writes to disk synchronously, so the entry is saved before the in-memory clear
        // below runs.
        editor.commit();
        //清空内存数据
        ManagerApplication.clearUnionLogin();
    }


    public static UnionLoginBean.DataBean getUnionLogin(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(UNIONLOGINSPNAME, Context.MODE_PRIVATE);
        // The anonymous TypeToken subclass supplies the reflected DataBean type that the parse
        // call below takes.
        Type dataBeanType = new TypeToken<UnionLoginBean.DataBean>() {
        }.getType();
        // Reads back the JSON written by saveUnionLogin; with no saved entry the parse receives
        // the empty default string.
        String router = sharedPreferences.getString(UNIONLOGINSPNAME, "");
        return JsonUtils.GSON.fromJson(router, dataBeanType);
    }
    /******************************保存,获取统一登录信息******************************/

    /******************************保存,获取佣金代办用户登录详情******************************/

    public static void saveCommissionAgentUserLoginDetail(Context context, CommissionAgentUserLoginDetailBean.DataBean dataBean) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(COMMISSIONAGENTUSERSPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The key commission_agent_account must match the one read in
        // getCommissionAgentUserLoginDetail; each role file holds this single JSON entry.
        edit.putString("commission_agent_account", JsonUtils.GSON.toJson(dataBean));
        edit.commit();
        //清空内存数据
        ManagerApplication.clearCommissionAgentUserLoginDetail();
    }


    public static CommissionAgentUserLoginDetailBean.DataBean getCommissionAgentUserLoginDetail(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(COMMISSIONAGENTUSERSPNAME, Context.MODE_PRIVATE);
        Type userDataBeanType = new TypeToken<CommissionAgentUserLoginDetailBean.DataBean>() {
        }.getType();
        String data = sharedPreferences.getString("commission_agent_account", "");
        return JsonUtils.GSON.fromJson(data, userDataBeanType);
    }
    /******************************保存,获取佣金代办用户登录详情******************************/

    /******************************保存,获取服务商用户登录详情******************************/

    public static void saveServiceProviderUserLoginDetail(Context context, ServiceProviderUserLoginDetailBean.DataBean dataBean) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SERVICEPROVIDERUSERSPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Overwrites any earlier service provider detail, since one key holds one JSON string in
        // this file.
        edit.putString("service_provider_account", JsonUtils.GSON.toJson(dataBean));
        edit.commit();
        //清空内存数据
        ManagerApplication.clearServiceProviderUserLoginDetail();
    }


    public static ServiceProviderUserLoginDetailBean.DataBean getServiceProviderUserLoginDetail(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(SERVICEPROVIDERUSERSPNAME, Context.MODE_PRIVATE);
        Type userDataBeanType = new TypeToken<ServiceProviderUserLoginDetailBean.DataBean>() {
        }.getType();
        String data = sharedPreferences.getString("service_provider_account", "");
        return JsonUtils.GSON.fromJson(data, userDataBeanType);
    }

    /******************************保存,获取服务商用户登录详情******************************/

    /******************************保存,获取普通用户登录详情******************************/
    public static void saveGeneralUserLoginDetail(Context context, GeneralUserLoginDetailBean.DataBean dataBean) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(GENERALUSERSPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // A later save replaces the whole general-user JSON string; fields left null in dataBean
        // are not merged with the previous copy.
        edit.putString("general_account", JsonUtils.GSON.toJson(dataBean));
        edit.commit();
        //清空内存数据
        ManagerApplication.clearGeneralUserLoginDetail();
    }


    public static GeneralUserLoginDetailBean.DataBean getGeneralUserLoginDetail(Context context) {
        // Like the other getters, this opens the preferences and builds the TypeToken on every
        // call, with no caching in this class.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(GENERALUSERSPNAME, Context.MODE_PRIVATE);
        Type userDataBeanType = new TypeToken<GeneralUserLoginDetailBean.DataBean>() {
        }.getType();
        String data = sharedPreferences.getString("general_account", "");
        return JsonUtils.GSON.fromJson(data, userDataBeanType);
    }
    /******************************保存,获取普通用户登录详情******************************/
}
