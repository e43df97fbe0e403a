/*
 * Response listing branches with their code, name and meeting count. The count comes back as a
 * string, so callers must convert it before comparing or summing.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 分部会议数量列表
 */
public class BranchMeetingListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fbcode;
        private String fbname;
        private String meetingNum;

        public String getFbcode() {
            return fbcode;
        }

        public String getFbname() {
            return fbname;
        }

        public String getMeetingNum() {
            return meetingNum;
        }
    }
}
