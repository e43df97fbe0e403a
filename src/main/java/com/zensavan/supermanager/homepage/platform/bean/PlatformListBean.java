/*
 * Response listing platform companies with org code, full name and equity status, each held as a
 * string and read only through getters.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 平台公司列表
 */
public class PlatformListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orgCode;
        private String orgFname;
        private String orgGqzt;//股权状态

        public String getOrgCode() {
            return orgCode;
        }

        public String getOrgFname() {
            return orgFname;
        }

        public String getOrgGqzt() {
            return orgGqzt;
        }
    }
}
