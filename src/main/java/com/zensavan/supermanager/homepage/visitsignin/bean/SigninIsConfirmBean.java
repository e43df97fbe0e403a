/*
 * Response whose data holds isconfirm, orgid and remainseconds, all as strings, so remainseconds
 * must be parsed before any arithmetic.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

public class SigninIsConfirmBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String isconfirm;
        public String orgid;
        public String remainseconds;
    }
}
