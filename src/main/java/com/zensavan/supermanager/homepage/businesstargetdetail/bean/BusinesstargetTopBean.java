/*
 * Holds a response with a single DataBean: a warning flag, a remark, type codes, and string-typed
 * target, finished, gap, rate and rank values.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;

public class BusinesstargetTopBean extends BaseBean {

    public DataBean data;

    /**
     * Only this nested class implements Serializable.
     */
    public static class DataBean implements Serializable {

        public String isWarning;
        public String remark;
        public String dataType;
        public String industryType;

        public String finished;
        public String target;
        public String gap;
        public String finishedRate;
        public String branchRank;
        public String historyFinishedRate;
    }
}
