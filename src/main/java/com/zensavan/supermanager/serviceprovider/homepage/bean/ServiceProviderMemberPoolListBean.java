/*
 * Holds one page of member-pool rows: a total and, per member, the code, the name, the paid GMV
 * and service amounts, and the matching rewards.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ServiceProviderMemberPoolListBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String total;
        public List<ServiceProviderMemberPoolList> rows;
    }

    /**
     * All amounts are Strings and are not parsed here.
     */
    public static class ServiceProviderMemberPoolList {
        public String custCode;
        public String custName;
        public String gmvPayAmount;
        public String servicePayAmount;
        public String gmvReward;
        public String serviceReward;
    }
}
