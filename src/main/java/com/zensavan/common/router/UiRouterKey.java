/*
 * Route paths for single pages. Each is a module prefix from ModuleRouterKey plus a slash and a
 * page name, so LoginActivity is "/login/LoginActivity". Only the string value is the key, and it
 * need not match the field name: RankListActivity is "/home/RankingListActivity" and
 * IsPayDepositeActivity is "/commissionagent/IsPayDeposite".
 */
package com.zensavan.common.router;

/**
 * UI界面具体到页面名字key
 */

public class UiRouterKey {
    public static final String LoginActivity = ModuleRouterKey.LOGIN + "/LoginActivity";
    public static final String HomeActivity = ModuleRouterKey.HOME + "/HomeActivity";
    public static final String RankListActivity = ModuleRouterKey.HOME + "/RankingListActivity";

    public static final String MemberShopDetail = ModuleRouterKey.HOME + "/MemberShopDetail";

    /**
     * 会员门店拜访统计排行榜
     */
    public static final String MemberStoreVisitRankingListActivity = ModuleRouterKey.HOME + "/MemberStoreVisitRankingListActivity";
    /**
     * 铁军考勤
     */
    public static final String IronArmySigninManageHeadquartersActivity = ModuleRouterKey.HOME + "/IronArmySigninManageHeadquartersActivity";

    /**
     * 铁军考勤
     */
    public static final String IronArmySigninManageBranchActivity = ModuleRouterKey.HOME + "/IronArmySigninManageBranchActivity";
    /**
     * 铁军文件资料
     */
    public static final String MemberStoreDataIronArmyActivity = ModuleRouterKey.HOME + "/MemberStoreDataIronArmyActivity";

    /**
     * 委代主页
     */
    public static final String CommissionAgentMainActivity = ModuleRouterKey.COMMISSIONAGENT + "/CommissionAgentMainActivity";

    /**
     * 委代-伙伴是否交保证金
     */
    public static final String IsPayDepositeActivity = ModuleRouterKey.COMMISSIONAGENT + "/IsPayDeposite";

    /**
     * 服务商
     */
    public static final String ServiceProviderMainActivity = ModuleRouterKey.SERVICEPROVIDER + "/ServiceProviderMainActivity";
    /**
     * The only route here under the /areaoperator module.
     */
    public static final String OperatorHomeActivity = ModuleRouterKey.AREAOPERATOR + "/OperatorHomeActivity";

    /**
     * 公共webview
     */
    public static final String PublicWebviewActivity = ModuleRouterKey.HOME + "/PublicWebviewActivity";
}
