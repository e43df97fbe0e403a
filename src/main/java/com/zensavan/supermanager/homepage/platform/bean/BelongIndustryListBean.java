/*
 * Holds a list response of industry-department rows, each a DataBean with industry-level cash-flow
 * and gross-profit targets, reach and achievement rates, overdue-stock amounts, prepayments and
 * online trading rate. As in the branch list, every value is a String, so the amounts and
 * percentage rates shown in the sample arrive as text.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 属于行业部的列表
 */

public class BelongIndustryListBean extends BaseBean {


    /**
     * cashFlowIndustryAchieveRateBn : 12%
     * cashFlowIndustryTarget : 200000
     * cashFlowReach : 240000
     * companyIndustry : 300
     * eighteenStockAmount : 2000.00
     * eighteenStockPlatform : 180天以上超期会员店
     * grossProfitIndustryAchieveRateBn : 20%
     * grossProfitIndustryTarget : 200000
     * grossProfitReach : 240000
     * industryCode : 66
     * nineStockAmount : 3000.00
     * nineStockPlatform : 90天以上超期的会员店
     * noSalesPlatform : 零销售的会员店
     * prepayments : 10000
     * prepaymentsPlatform : 会员店总数
     * tradingOnline : 60%
     */

    public List<DataBean> data;

    /**
     * One industry row keyed by industryCode; unlike the branch row it has no orgFname, and it
     * adds companyIndustry.
     */
    public static class DataBean {
        public String cashFlowIndustryAchieveRateBn;
        public String cashFlowIndustryTarget;
        public String cashFlowReach;
        public String companyIndustry;
        public String eighteenStockAmount;
        public String eighteenStockPlatform;
        public String grossProfitIndustryAchieveRateBn;
        public String grossProfitIndustryTarget;
        public String grossProfitReach;
        public String industryCode;
        public String nineStockAmount;
        public String nineStockPlatform;
        public String noSalesPlatform;
        public String prepayments;
        public String prepaymentsPlatform;
        public String tradingOnline;
    }
}
