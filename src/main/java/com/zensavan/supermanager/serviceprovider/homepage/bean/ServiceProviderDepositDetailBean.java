/*
 * Holds the deposit detail: the rule text, the status, the provider number, the amount and a
 * prompt flag, all under data.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

public class ServiceProviderDepositDetailBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String bondRule;//保证金规则
        /**
         * The status is a String, so it must be compared with "0" or "1" text rather than with
         * ints.
         */
        public String bondStatus;//保证金状态，0、生效1、失效
        public String spNo;//服务商编号
        public String bondAmount;//	保证金金额
        public boolean isAgent;//	提示弹框
    }
}
