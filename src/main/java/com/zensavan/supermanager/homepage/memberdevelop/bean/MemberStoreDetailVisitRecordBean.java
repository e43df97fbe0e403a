/*
 * Adds to BaseBean one DataBean holding a total, org and platform names, and rows of CommodityBean
 * entries, each giving one visit's date, employee, sign id, confirmation, type, service and score.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class MemberStoreDetailVisitRecordBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String total;
        public String org_xz;
        public String platformname;
        public List<CommodityBean> rows;

        /**
         * Static and nested two levels deep, so outside code refers to it as
         * MemberStoreDetailVisitRecordBean.DataBean.CommodityBean.
         */
        public static class CommodityBean {
            public String createdate;
            public String empNo;
            public String username;
            public String signid;
            public String isconfirm;
            public String visitType;
            public String serviceName;
            public String evalscore;
        }
    }
}
