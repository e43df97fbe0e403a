/*
 * Holds a response whose data is a list of area-manager entries, each with string counts and a
 * nested list of branch-platform rank entries.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BelongPlatformAreaManagerListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String areamanager;
        public String areaManagerName;
        public String areaManagerEmpno;
        public String platformNum;
        public String companyCount;

        /**
         * Starts as an empty list instead of null.
         */
        public List<BranchPlatformRankListBean.DataBean> companyList = new ArrayList<>();

        public String empno;

        public boolean isExpand;
    }
}
