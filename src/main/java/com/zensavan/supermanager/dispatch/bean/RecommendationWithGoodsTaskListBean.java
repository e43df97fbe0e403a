/*
 * Holds a parsed response listing recommended-goods tasks: a String total plus rows that pair a
 * customer name and code with a recommendation count and date.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 推荐带货任务Bean
 */
public class RecommendationWithGoodsTaskListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String total;
        public List<RecommendList> rows;
    }

    public static class RecommendList {

        public String recommendNum;
        public String recommendDate;
        public String custName;
        public String custCode;
    }
}
