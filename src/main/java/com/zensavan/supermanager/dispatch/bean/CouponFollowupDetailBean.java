/*
 * Holds a parsed coupon follow-up detail response: data carries a total count and one page of
 * coupon rows. Every coupon value, including amounts, percentages and dates, is kept as a String.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 优惠券跟进详情
 */
public class CouponFollowupDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * The total is a String, so callers must parse it before doing any arithmetic with it.
         */
        public String total;
        public List<CouponFollowupDetail> rows;
    }

    public static class CouponFollowupDetail {
        /**
         * discountPercent : 优惠券折扣
         * daysOfFailure : 剩余失效天数
         */

        public String endTime;
        public String couponNo;
        public String fullAmount;
        public String couponType;
        public String couponName;
        public String couponLeftAmount;
        public String amount;
        public String startTime;
        public String discountPercent;
        public String daysOfFailure;
    }
}
