/*
 * Response model for the declare activity list; each entry carries an activity's name, time range,
 * image URL, status and id as strings.
 */
package com.zensavan.supermanager.homepage.njssignup.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class NjsDeclareListBean extends BaseBean {

    public List<NjsDeclareList> data;

    public static class NjsDeclareList {
        public String actionName;
        public String startTime;
        public String endTime;
        public String imgUrl;
        public String actionStatus;
        public String actionId;
    }
}
