/*
 * Adds to BaseBean a list of DataBean records, one for each entry of the response's data array.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class LifePeriodRecordBean extends BaseBean {

    /**
     * data : [{"picType":"1","lifeCycle":"1","orderType":"0","name":"客户开发","custCode":"123456","statDay":"2020-09-26","sign":"some String"}]
     */

    public List<DataBean> data;

    /**
     * Every field is a String even where the sample shows digits, so test the values as text, for
     * example "1".equals(lifeCycle), rather than as numbers.
     */
    public static class DataBean {
        /**
         * picType : 1
         * lifeCycle : 1
         * orderType : 0
         * name : 客户开发
         * custCode : 123456
         * statDay : 2020-09-26
         * sign : some String
         */

        public String picType;
        public String lifeCycle;
        public String orderType;
        public String name;
        public String custCode;
        public String statDay;
        public String sign;
    }
}
