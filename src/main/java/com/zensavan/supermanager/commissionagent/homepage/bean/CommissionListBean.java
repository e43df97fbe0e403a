/*
 * Models the commission-record list response that CommissionListFragment reads. data holds a
 * summary with a record count, a summed amount and a summed flow amount, plus rows of single
 * records. All values are Strings; in the JSON above the row amounts carry a currency suffix,
 * while the summary sums are bare numbers.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 佣金明细接口
 */

public class CommissionListBean extends BaseBean {


    /**
     * data : {"rows":[{"flowAmount":"73元","changeAmount":"49元","rewardType":"5","remark":"收款发货—发放成功"}],"summary":{"total":"1","sumAmount":"49","sumFlowAmount":"11"}}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * rows : [{"flowAmount":"73元","changeAmount":"49元","rewardType":"5","remark":"收款发货—发放成功"}]
         * summary : {"total":"1","sumAmount":"49","sumFlowAmount":"11"}
         */

        public TopData summary;
        public List<CommissionList> rows;

    }

    public static class CommissionList {
        /**
         * flowAmount : 73元
         * changeAmount : 49元
         * rewardType : 5
         * rewardTypeName : 补现到账
         * rewardTypeImg :
         * remark : 收款发货—发放成功
         * createTime : 2017-09-02 10:10:32
         * profitProp :
         */

        public String flowAmount;
        public String changeAmount;
        /**
         * Text here, while the fragment keeps its rewardType filter as an int.
         */
        public String rewardType;
        public String rewardTypeName;
        public String rewardTypeImg;
        public String remark;
        public String createTime;
        public String profitProp;
        public String productPic;
        public String productName;
    }

    /**
     * The fragment shows sumFlowAmount only for rewardType 2 and shows total for the other types
     * it handles.
     */
    public static class TopData {
        /**
         * total : 1
         * sumAmount : 49
         * sumFlowAmount : 11
         */

        public String total;
        public String sumAmount;
        public String sumFlowAmount;

    }
}
