/*
 * Holds the area-manager list response; each DataBean identifies a manager by empNo and empName
 * and carries area averages and member-store figures as strings, plus client-side fields for an
 * expandable list.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  大区经理下面的属于平台的列表列表
 */

public class BelongPlatformAreaManagerListBean  extends BaseBean{


    /**
     * avgTradingOnline : 60%
     * cashFlowAreaAverage : 100000
     * eighteenStockPlatform : 180天以上的会员店
     * empName : 王五
     * empNo : 123
     * grossProfitAreaAverage : 100000
     * nineStockPlatform : 90天以上的会员店
     * noSalesPlatform : 零销售会员店
     * platformNum : 300.00
     * prepaymentsAvg : 40000
     * prepaymentsPlatform : 会员店总数
     */

    public List<DataBean> data;

    public static class DataBean {
        public String avgTradingOnline;
        public String cashFlowAreaAverage;
        public String eighteenStockPlatform;
        public String empName;
        public String empNo;
        public String grossProfitAreaAverage;
        public String nineStockPlatform;
        public String noSalesPlatform;
        public String platformNum;
        public String prepaymentsAvg;
        public String prepaymentsPlatform;
        /**
         * Absent from the sample payload and false by default, so each new row starts unexpanded.
         */
        public boolean isExpand;//是否展开
        /**
         * Starts as an empty ArrayList, so company rows can be added without a null check; it
         * reuses BelongPlatformCompanyListBean.DataBean, the row type that the platform-company
         * adapter binds.
         */
        public List<BelongPlatformCompanyListBean.DataBean> companyList = new ArrayList<>();

    }
}
