/*
 * Holds a parsed coupon follow-up list response: a String total plus one page of rows, each giving
 * a customer, a creation time and a coupon count as Strings.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 优惠券跟进列表
 */
public class CouponFollowupListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String total;
        public List<CouponList> rows;
    }

    public static class CouponList {

        public String createTime;
        public String custName;
        public String custCode;
        public String couponNum;
    }
}
