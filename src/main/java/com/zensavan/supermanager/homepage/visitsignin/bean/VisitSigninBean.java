/*
 * Response whose data carries two strings, isshow and signid.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

public class VisitSigninBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String isshow;
        public String signid;
    }
}
