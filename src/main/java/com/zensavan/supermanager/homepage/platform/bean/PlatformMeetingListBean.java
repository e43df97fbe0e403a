/*
 * Response listing platform company meetings: platform name, creator name and number, and creation
 * time as public string fields.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 平台公司会议列表
 */
public class PlatformMeetingListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String ptname;
        public String createname;
        public String createempno;
        public String createtime;
    }
}
