/*
 * Exposes native actions to Weex pages as module methods, each marked to run on the UI thread. The
 * actions are dialing a number, routing to native screens through ARouter with string extras, and
 * showing a year-month picker whose choice goes back through a JS callback. Others log out through
 * the application object and record network request details. Every method that needs a context
 * casts the Weex instance's context to Activity, so the module must be bound to an instance hosted
 * in an Activity. The only shared state touched is the static log list in AppContextWrapper, which
 * recordNetRequest fills newest-first with a size cap.
 */
package com.zensavan.common.weexmodule;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zensavan.basemodule.R;
import com.zensavan.basemodule.base.AppContextWrapper;
import com.zensavan.basemodule.weblog.LogBean;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.base.BaseApplication;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.SystemUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EventWXModule extends WXModule {
    /**
     * @param phone
     * 拨打电话方法
     */
    @JSMethod(uiThread = true)
    public void callPhone(String phone) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        // A null or empty number shows a toast instead of starting the dial.
        if (!TextUtils.isEmpty(phone)) {
            SystemUtils.callPhone(activity, phone);
        } else {
            ShowUtil.showToast(activity, "没有联系电话");
        }

    }

    /**
     * @param param
     *             会员门店列表
     */
    @JSMethod(uiThread = true)
    public void memberStoreList(String param) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        ARouter.getInstance().build("/home/MemberStoreDataIronArmyActivity").withString("empno", param).navigation();
    }
    /**
     * 调取年月 选择方法
     */
    @JSMethod(uiThread = true)
    public void selectDateCallback(final JSCallback callback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();

        // The listener formats the chosen date as yyyyMM, four-digit year then two-digit month.
        // invokeAndKeepAlive keeps the JS callback usable, so each later selection from the same
        // picker is delivered too.
        TimePickerBuilder pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = CaledarUtils.getStringByFormat(date, "yyyyMM");
                callback.invokeAndKeepAlive(dateStr);
            }
        });

        // In the picker library's column order (year, month, day, hour, minute, second), only the
        // first two flags are true, so just year and month can be chosen.
        pvTime.setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("完成时间")
                .setSubmitText("确定")
                .setSubmitColor(activity.getResources().getColor(R.color.main_blue))
                .setCancelColor(activity.getResources().getColor(R.color.six2))
                .isCenterLabel(false)
                .build()
                .show();
    }
    /**
     * @param param
     *            门店详情方法
     */
    @JSMethod(uiThread = true)
    public void storeDetailInfo(String param) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        ARouter.getInstance().build("/home/MemberShopDetail").withString("wl_code", param).navigation();
    }
    /**
     * 登出
     */
    @JSMethod(uiThread = true)
    public void logoutAccount()
    {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        ((BaseApplication)activity.getApplication()).logout();
    }
    /**
     * 排行榜页面
     */
    @JSMethod(uiThread = true)
    public void rankingList(HashMap<String,String> map)
    {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        String type=map.get("type");
        String dateStr=map.get("dateStr");
        // A missing or empty type does nothing. Type "13" opens the store-visit ranking screen,
        // and every other type opens the general ranking screen. Both routes receive the type and
        // the date string unchanged.
        if (!TextUtils.isEmpty(type)){
            if ("13".equals(type)){
                ARouter.getInstance().build("/home/MemberStoreVisitRankingListActivity").withString("type", type).withString("date_params", dateStr).navigation();
            }else  {
                ARouter.getInstance().build("/home/RankingListActivity").withString("type", type).withString("date_params",dateStr).navigation();
            }
        }
    }

    /**
     * 网络拦截 jscallback weex触发
     * @param logBean
     */
    @JSMethod(uiThread = true)
    public void recordNetRequest(Map<String, String> logBean) {
        // Recording happens only in test builds; otherwise the call returns before the map is
        // read.
        if (!EnvironmentKey.isTestapk) {
            return;
        }

        LogBean logData = new LogBean();
        // The relative request path is joined to the app's main URL base to form the displayed
        // link.
        logData.linkurl = Urls.url_main + logBean.get("requestPath");
        logData.completelinkurl = logBean.get("requestOriginalUrl");
        logData.returntime = CaledarUtils.getCurrentTimeHms();
        logData.requestcode = logBean.get("statusCode");
        logData.bodys = logBean.get("responseData");
        // params is filled only when the original URL is non-empty and carries an appParam query
        // value; otherwise it stays unset.
        if (!TextUtils.isEmpty(logBean.get("requestOriginalUrl"))) {
            Uri uri = Uri.parse(logBean.get("requestOriginalUrl"));
            if (uri.getQueryParameter("appParam") != null) {
                logData.params = uri.getQueryParameter("appParam");
            }
        }

        // Each call inserts one entry at the front and drops at most one from the end once the
        // size passes 50, so the newest entries stay first. A list that starts at 50 or fewer
        // stays at 50 or fewer.
        AppContextWrapper.logBeans.add(0, logData);
        if (AppContextWrapper.logBeans.size() > 50)
            AppContextWrapper.logBeans.remove(AppContextWrapper.logBeans.size() - 1);

    }
}
