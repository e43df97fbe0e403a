/*
 * Holds a list response of branch-company rows, each a DataBean with branch-level cash-flow and
 * gross-profit targets, reach and achievement rates, overdue-stock amounts, prepayments and online
 * trading rate. All values are kept as strings, so sample values such as "12%" and "2000.00"
 * arrive as text and the caller must parse them before doing any arithmetic.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 属于分公司的列表
 */

public class BelongBranchListBean extends BaseBean {


    /**
     * cashFlowBranchAchieveRateBn : 12%
     * cashFlowBranchTarget : 200
     * cashFlowReach : 240
     * eighteenStockAmount : 2000.00
     * eighteenStockPlatform : 180天以上超期的会员店
     * grossProfitBranchAchieveRateBn : 20%
     * grossProfitBranchTarget : 200000
     * grossProfitReach : 240000
     * nineStockAmount : 3000.00
     * nineStockPlatform : 90天以上超期的会员店
     * noSalesPlatform : 零销售会员店
     * orgCode : 66
     * orgFname : xxx分公司
     * prepayments : 10000.00
     * prepaymentsPlatform : 会员店总数
     * tradingOnline : 60%
     */

    public List<DataBean> data;

    /**
     * One branch row, identified by orgCode and orgFname.
     */
    public static class DataBean {
        public String cashFlowBranchAchieveRateBn;
        public String cashFlowBranchTarget;
        public String cashFlowReach;
        public String eighteenStockAmount;
        public String eighteenStockPlatform;
        public String grossProfitBranchAchieveRateBn;
        public String grossProfitBranchTarget;
        public String grossProfitReach;
        public String nineStockAmount;
        public String nineStockPlatform;
        public String noSalesPlatform;
        public String orgCode;
        public String orgFname;
        public String prepayments;
        public String prepaymentsPlatform;
        public String tradingOnline;
    }
}
