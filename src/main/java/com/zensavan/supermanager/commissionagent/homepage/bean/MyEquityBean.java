/*
 * Response for the user's product entitlements. It holds products already paid for with their type
 * code, stock per product and an unpaidProduct value. Stock figures arrive as display text, e.g.
 * owned and remaining counts in one productStock string and the sold count in salesStock, so
 * nothing here holds plain numbers.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 我的权益接口
 */

public class MyEquityBean extends BaseBean {


    /**
     * data : {"paidProduct":[{"productName":"国酒茅台","productType":"BL3001"}],"stockList":[{"productId":"BD0001","productStock":"所属1箱，余1箱","productName":"茅台","salesStock":"已售1箱"}],"unpaidProduct":""}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * paidProduct : [{"productName":"国酒茅台","productType":"BL3001"}]
         * stockList : [{"productId":"BD0001","productStock":"所属1箱，余1箱","productName":"茅台","salesStock":"已售1箱"}]
         * unpaidProduct :
         */

        public String unpaidProduct;
        public List<PaidProduct> paidProduct;
        public List<StockList> stockList;

    }

    public static class PaidProduct {
        /**
         * productName : 国酒茅台
         * productType : BL3001
         */

        public String productName;
        public String productType;
    }

    public static class StockList {
        /**
         * productId : BD0001
         * productStock : 所属1箱，余1箱
         * productName : 茅台
         * salesStock : 已售1箱
         * productUnit
         */

        public String productId;
        public String productStock;
        public String productName;
        public String salesStock;
        public String productUnit;
    }
}
