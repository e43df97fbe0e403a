/*
 * Response giving two reward figures as Strings, rewardTotal and rewardAvailable; in the JSON
 * above these are 100 and 1, so the available amount can be lower than the total.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 提现可提现接口
 */

public class WithdrawAmountOfMoneyBean extends BaseBean {


    /**
     * data : {"rewardTotal":"100","rewardAvailable":"1"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * rewardTotal : 100
         * rewardAvailable : 1
         */

        public String rewardTotal;
        public String rewardAvailable;
    }
}
