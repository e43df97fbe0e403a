/*
 * Holds the industry rows for IndustryDataAdapter. Each DataBean may carry ChildData sub-rows that
 * IndustryDataChildAdapter shows, and its isExpand flag decides whether they appear.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class IndustryDataBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String target;
        public String finished;
        public String proportion;
        public String industryName;
        public String finishedRate;
        public String historyFinishedRate;

        public List<ChildData> children;
        /**
         * The adapter never sets it, and it starts false, so rows stay collapsed until something
         * sets it to true.
         */
        public boolean isExpand;

    }

    public static class ChildData {

        public String target;
        public String finished;
        public String proportion;
        public String industryName;
        public String finishedRate;
        public String historyFinishedRate;


    }
}
