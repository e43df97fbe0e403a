/*
 * Wraps a single meeting-coverage object for a branch: coverage as a percentage string, plus
 * monthly and yearly meeting counts as strings.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 分公司会议覆盖接口
 */

public class ConfluenceBranchBean extends BaseBean {


    /**
     * data : {"monthCoverage":"100%","monthMeetingNum":"5","yearMeetingNum":"60"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * monthCoverage : 100%
         * monthMeetingNum : 5
         * yearMeetingNum : 60
         */

        public String monthCoverage;
        public String monthMeetingNum;
        public String yearMeetingNum;
    }
}
