/*
 * Wraps a single operating-module summary object whose DataBean carries the module totals as
 * strings.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

/**
 *  运营模块的bean对象
 */

public class OperateModuleBean extends BaseBean{


    /**
     * data : {"eightyCount":"80","eightySale":"240000.00","memOnlineRate":"50%","mleFinished":"240000.00","mleFinishedRate":"60%","mleTarget":"700000.00","ninetyCount":"60","ninetySale":"180000.00","xjlFinished":"800000.00","xjlFinishedRate":"78%","xjlTarget":"103000.00","yfkFinshed":"50000.00","yfkTarget":"100000.00","zeroSaleFinished":"50"}
     */
    public DataBean data;

    /**
     * Fields come in groups that share a prefix: mle and xjl each have Target, Finished and
     * FinishedRate, yfk has Target and Finshed, and eighty and ninety each have Count and Sale. In
     * the sample, rates carry a percent sign, so they must be parsed before any arithmetic.
     */
    public static class DataBean {
        /**
         * eightyCount : 80
         * eightySale : 240000.00
         * memOnlineRate : 50%
         * mleFinished : 240000.00
         * mleFinishedRate : 60%
         * mleTarget : 700000.00
         * ninetyCount : 60
         * ninetySale : 180000.00
         * xjlFinished : 800000.00
         * xjlFinishedRate : 78%
         * xjlTarget : 103000.00
         * yfkFinshed : 50000.00
         * yfkTarget : 100000.00
         * zeroSaleFinished : 50
         */

        public String eightyCount;
        public String eightySale;
        public String memOnlineRate;
        public String mleFinished;
        public String mleFinishedRate;
        public String mleTarget;
        public String ninetyCount;
        public String ninetySale;
        public String xjlFinished;
        public String xjlFinishedRate;
        public String xjlTarget;
        public String yfkFinshed;
        public String yfkTarget;
        public String zeroSaleFinished;
    }
}
