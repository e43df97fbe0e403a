/*
 * Response listing branches, each with an org code and name as strings, read through getters from
 * the data list.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 分部列表
 */
public class BranchListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orgXzcode;
        private String orgXz;

        public String getOrgXzcode() {
            return orgXzcode;
        }

        public String getOrgXz() {
            return orgXz;
        }
    }
}
