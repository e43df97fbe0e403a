/*
 * Holds the commission totals shown before withdrawal: the historical total and the amount now
 * available, both as strings.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

public class ServiceProviderWithdrawAmountOfMoneyBean extends BaseBean {
    public DataBean data;


    public static class DataBean {
        public String rewardTotal;//历史总佣金
        public String rewardAvailable;//可提佣金
    }
}
