/*
 * Nests a two-level result: data holds a total string alongside a rows list of MeetingRecord
 * entries.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class MeetingRecordBean extends BaseBean {

    public MeetingRecordItem data;

    /**
     * total is a separate string, not computed from rows, so it need not equal rows.size().
     */
    public static class MeetingRecordItem {
        public String total;

        public ArrayList<MeetingRecord> rows;
    }

    /**
     * Static nested, so it is created without an outer instance. Every field is a string,
     * including peopleNum and evalScore, so numeric use needs parsing.
     */
    public static class MeetingRecord {
        public String empNo;
        public String meetingId;
        public String empName;
        public String orgName;
        public String peopleNum;
        public String address;
        public String createTime;
        public String evalScore;
    }
}
