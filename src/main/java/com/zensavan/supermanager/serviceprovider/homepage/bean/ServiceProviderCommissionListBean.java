/*
 * Holds one page of commission rewards: a data block with the record total, the summed income, GMV
 * and service amounts, and the list of reward records. Each record carries its amount, ratio, flow
 * amount, arrival time, type, icon and remark.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ServiceProviderCommissionListBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String total;//总数
        public String sumAmount;//累计收益
        public String gmvAmount;//交易量
        public String serviceAmount;//服务量
        /**
         * Each entry is one reward record. Every amount here is a String, so callers must parse it
         * before any arithmetic.
         */
        public List<CommissionList> rewardList;
    }

    public static class CommissionList {

        public String rewardTypeName; //	报单返服务量，组织云商Gmv返报单量返服务量，组织贡献金明细
        public String productName; //	商品名称
        public String changeAmount; //	金额
        public String profitProp; //	收益比例
        public String flowAmount; //	流水金额
        public String createTime; //	收益到账时间
        public String rewardType;
        public String rewardTypeImg; // 图片
        public String remark; //	摘要
    }
}
