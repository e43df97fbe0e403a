/*
 * Holds the list of platform-company rows under an area, which are the rows
 * SearchBusinessDataPlatformCompanyAdapter displays; each DataBean keeps its amounts and
 * percentage rates as strings.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 区域下的属于平台的列表
 */

public class BelongPlatformCompanyListBean extends BaseBean{


    /**
     * cashFlowPlatformAchieveRateBn : 60%
     * cashFlowPlatformTarget : 10000.0
     * cashFlowReach : 6000.0
     * eighteenStockAmount : 50000.0
     * grossProfitPlatformAchieveRateBn : 60%
     * grossProfitPlatformTarget : 10000.0
     * grossProfitReach : 6000.0
     * nineStockAmount : 50000.0
     * orgCode : 55
     * orgFname : 子平台公司4
     * prepayments : 50000
     * tradingOnline : 60%
     */

    public List<com.zensavan.supermanager.homepage.platform.bean.BelongPlatformCompanyListBean.DataBean> data;

    /**
     * The adapter reads orgFname for every menu type and the other fields by type, for example
     * nineStockAmount and eighteenStockAmount for type "5"; it never reads orgCode.
     */
    public static class DataBean {
        public String cashFlowPlatformAchieveRateBn;
        public String cashFlowPlatformTarget;
        public String cashFlowReach;
        public String eighteenStockAmount;
        public String grossProfitPlatformAchieveRateBn;
        public String grossProfitPlatformTarget;
        public String grossProfitReach;
        public String nineStockAmount;
        public String orgCode;
        public String orgFname;
        public String prepayments;
        public String tradingOnline;
    }
}
