/*
 * List response: DataBean holds the rows as an ArrayList of VisitRecord and the total as a string.
 * Each VisitRecord keeps all of its values as strings, so dates, coordinates and the total need
 * parsing before numeric use.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class VisitSigninRecordBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public ArrayList<VisitRecord> rows;
        public String total;
    }

    public static class VisitRecord {
        public String address;
        public String createdate;
        public String diffday;
        public String empNo;
        public String isconfirm;
        public String latitude;
        public String longitude;
        public String note;
        public String orgid;
        public String orgname;
        public String serviceName;
        public String signdate;
        public String signid;
        public String status;
        public String useravatar;
        public String userid;
        public String username;
        public String userrolename;
        public String visitType;
        /**
         * daodiFlag starts as "0" rather than null. A record on which nothing assigns it still
         * reads as "0".
         */
        public String daodiFlag = "0";
    }
}
