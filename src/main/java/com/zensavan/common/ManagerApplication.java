/*
 * Sets up the app process: share platform keys in the constructor, then the SDKs, Weex and the
 * recorder in onCreate, between instrumentation begin and end calls. onCreate stores the instance
 * in a static field. The lazy getters pass that instance to UserInfoHelp to load the logged-in
 * user's details, and keep the result in static fields until the matching clear call. The public
 * static strings, each starting at "0", are global flags whose comments name the page each one
 * refreshes. logout ends the session and opens the login screen.
 */
package com.zensavan.common;

import android.content.Context;
import android.content.Intent;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zensavan.basemodule.base.AppContextWrapper;
import com.zensavan.common.base.BaseApplication;
import com.zensavan.common.bean.CommissionAgentUserLoginDetailBean;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.bean.ServiceProviderUserLoginDetailBean;
import com.zensavan.common.bean.StopServiceEvent;
import com.zensavan.common.bean.UnionLoginBean;
import com.zensavan.common.help.UserInfoHelp;
import com.zensavan.common.weex.adapter.WXImageAdapter;
import com.zensavan.common.weex.adapter.WXUserTrackAdapter;
import com.zensavan.common.weex.customview.WeexSelectImageView;
import com.zensavan.common.weex.weexmodule.NavigatorWXModule;
import com.zensavan.common.weexmodule.EventWXModule;
import com.zensavan.supermanager.UserModel;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import org.greenrobot.eventbus.EventBus;

import tech.oom.idealrecorder.IdealRecorder;

@NBSInstrumented
public class ManagerApplication extends BaseApplication {

    //   //协同列表添加回执
    public static String HUIZHIBU_DETAIL_BACK = "0";
    //    //选择地区,绑定地址用的
    public static String CHOOSE_AREA = "0";
    //查看学习详情跳转页面刷新详情页面
    public static String COLLEGE_DETAIL = "0";
//查看考试详情跳转页面刷新详情页面
    public static String COLLEGE_TEST = "0";

    //保修列表回执1选择审批结果的刷新页面
    public static String HUIXIAOZU_DETAIL_BACK1 = "0";

    //保修列表回执2选择审批结果的刷新页面
    public static String HUIXIAOZU_DETAIL_BACK2 = "0";

    //通知通告详情页面刷新
    public static String TONGZHI_DETAIL = "0";


    //增员详情界面撤销成功后刷新
    public static String UPDATE_TASKLIST = "0";

    //详情界面选择通知人选完刷新
    public static String CHOOSE_STATUS = "0";

    //系统消息详情界面刷新
    public static String MEGGAGE_DETAIL = "0";

    //系统消息中心刷新
    public static String MSGCENTER_BACK = "0";

    //剑旗详情页面刷新
    public static String REFRESH_JIANZHANGINFO = "0";

    //剑旗列表页面刷新
    public static String REFRESH_JIANZHANGLIST = "0";

    //我的任务在列表中跳转到详情页刷新标记
    public static String MYTASKlIST_INTODETAIL = "0";

    //任务中心在列表中跳转到详情页刷新标记
    public static String TASKCENTERlIST_INTODETAIL = "0";

    //注册会员店后列表刷新
    public static String REGIST_VIP = "0";

    //旧版登录用户
    public static UserModel loginUser;
    public static String loginFlag, EmpNo, COMPANY_NAME, BRANCH_NAME, USER_POST_TYPE;

    /**
     * Assigned in onCreate. Until then, getApplication returns null and the login getters pass
     * null to UserInfoHelp.
     */
    private static ManagerApplication managerApplication;

    /**
     * 联合登陆信息
     */
    public static UnionLoginBean.DataBean unionLogin;
    /**
     * 通用-用户登录详细信息
     */
    public static GeneralUserLoginDetailBean.DataBean generalUserLoginDetail;
    /**
     * 服务商-用户登录详细信息
     */
    public static ServiceProviderUserLoginDetailBean.DataBean serviceProviderUserLoginDetail;
    /**
     * 佣金-用户登录详细信息
     */
    public static CommissionAgentUserLoginDetailBean.DataBean commissionAgentUserLoginDetail;

    /**
     * 反馈页面判断
     */
    public static boolean IF_FANKUI = false;

    /**
     * Share platform keys are set in the constructor, so they are in place before onCreate runs
     * any SDK setup.
     */
    public ManagerApplication() {
        // 微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        // QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    @Override
    public void onCreate() {
        // The instrumentation begin and end calls enclose all of onCreate, so new startup steps
        // belong between them.
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();

        SDKInitializer.initialize(getApplicationContext());


        // Analytics start with all fragments tracked, a fixed channel name and debug mode on.
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setChannel("超级经理人")  //设置渠道名
                .setDebugMode(true)); // 是否debug模式


        ZXingLibrary.initDisplayOpinion(this);
        //umeng
        MobclickAgent.setDebugMode(true);
        // Automatic activity duration tracking is turned off, and uncaught exceptions are
        // reported.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);

        // The static instance is assigned here, so getApplication and the login getters only see
        // it after this line.
        managerApplication = this;

        UMShareAPI.get(getApplicationContext());

        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina3/callback";

        // initWeex registers the modules and the component before initializing Weex, in that
        // order.
        initWeex();

        initRecordingConfig();

        NBSAppInstrumentation.applicationCreateEndIns();

    }

    protected void initRecordingConfig() {
        IdealRecorder.getInstance().init(this);
        // Converter load failures land in an empty callback, so startup continues without the
        // converter on devices where it can't load.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
                // FFmpeg is not supported by device
            }
        });
    }

    /**
     * 获取联合登陆信息
     *
     * @return dataBean
     */
    public static UnionLoginBean.DataBean getUnionLogin() {
        // Loads from storage on first use and caches the result; clearUnionLogin forces the next
        // call to reload.
        if (null == unionLogin) unionLogin = UserInfoHelp.getUnionLogin(managerApplication);
        return unionLogin;
    }

    public static void clearUnionLogin() {
        unionLogin = null;
    }

    /**
     * 获取通用-用户登录详细信息
     *
     * @return dataBean
     */
    public static GeneralUserLoginDetailBean.DataBean getGeneralUserLoginDetail() {
        // Same cache-until-cleared pattern, for the general user details.
        if (null == generalUserLoginDetail) generalUserLoginDetail = UserInfoHelp.getGeneralUserLoginDetail(managerApplication);
        return generalUserLoginDetail;
    }

    public static void clearGeneralUserLoginDetail() {
        generalUserLoginDetail = null;
    }

    /**
     * 获取佣金-用户登录详细信息
     *
     * @return dataBean
     */
    public static CommissionAgentUserLoginDetailBean.DataBean getCommissionAgentUserLoginDetail() {
        // Same cache-until-cleared pattern, for the commission agent details.
        if (null == commissionAgentUserLoginDetail) commissionAgentUserLoginDetail = UserInfoHelp.getCommissionAgentUserLoginDetail(managerApplication);
        return commissionAgentUserLoginDetail;
    }

    public static void clearCommissionAgentUserLoginDetail() {
        commissionAgentUserLoginDetail = null;
    }

    /**
     * 获取服务商-用户登录详细信息
     *
     * @return dataBean
     */
    public static ServiceProviderUserLoginDetailBean.DataBean getServiceProviderUserLoginDetail() {
        // Same cache-until-cleared pattern, for the service provider details.
        if (null == serviceProviderUserLoginDetail) serviceProviderUserLoginDetail = UserInfoHelp.getServiceProviderUserLoginDetail(managerApplication);
        return serviceProviderUserLoginDetail;
    }

    public static void clearServiceProviderUserLoginDetail() {
        serviceProviderUserLoginDetail = null;
    }

    private void initWeex() {

        try {
            // These are the names under which Weex pages reach the classes. A WXException only
            // prints its stack trace, and setup continues to initialize.
            WXSDKEngine.registerModule("eventModule", EventWXModule.class);
            WXSDKEngine.registerModule("navigatorModule", NavigatorWXModule.class);

            WXSDKEngine.registerComponent("addPhotoView", WeexSelectImageView.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        // Weex image loading and user tracking go through these adapters.
        InitConfig config = new InitConfig.Builder()
                .setImgAdapter(new WXImageAdapter())
                .setUtAdapter(new WXUserTrackAdapter())
                .build();
        WXSDKEngine.initialize(this, config);


    }


    //返回全局上下文对象
    public static ManagerApplication getApplication() {
        return managerApplication;
    }

    @Override
    public void logout() {
        // Reading the details may load them from storage. Only users flagged isIronArmy post a
        // StopServiceEvent on the default EventBus.
        if (getGeneralUserLoginDetail() != null) {
            if (getGeneralUserLoginDetail().isIronArmy == true) {
                EventBus.getDefault().post(new StopServiceEvent(true));
            }
        }

        // Tears down the session before navigating: closes all activities, unregisters push and
        // clears the shared log list.
        delAllActivities();
        UnRegisterMiPush();
        AppContextWrapper.logBeans.clear();
        // The login screen is opened by route path. The call passes no activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed to start it from the application context.
        ARouter.getInstance()
                .build("/login/LoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("status", "1")
                .navigation();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Instrumentation calls enclose the base context attach, as they do in onCreate.
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }
}
