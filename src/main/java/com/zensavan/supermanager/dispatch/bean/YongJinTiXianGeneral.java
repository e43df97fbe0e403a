/*
 * Withdrawal summary response: data holds balances and totals as Strings, plus a boolean flag.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

public class YongJinTiXianGeneral extends BaseBean {

    public General data;

    public static class General {

        public String availableMoney;//可提现余额
        public String freeze;//冻结
        public String sumAchieveAmount;
        public String sumExtractAmount;//累计提现
        /**
         * Being a primitive boolean, this reads false whenever it is not set.
         */
        public boolean isUserSocialSecurity;//是否实名认证

    }

}
