/*
 * Holds a response whose data lists platform rank entries; every field, counts and amounts
 * included, is kept as a String.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class BranchPlatformRankListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String meetingNum;

        public String ptcode;
        public String ptname;

        public String code;
        public String name;
        public String finishedRate;

        public String finished;
        public String target;
    }
}
