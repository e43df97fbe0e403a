/*
 * Adds to BaseBean one DataBean holding a total and a list of ModifyRecord rows, each giving an
 * edit's employee, time and audit details.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class CoreInfoModifyRecordBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String total;
        /**
         * total is a separate String, and nothing here keeps it in step with rows.size().
         */
        public List<ModifyRecord> rows;
    }


    public static class ModifyRecord {
        public String auditRemark;
        public String auditStatus;
        public String auditTime;
        public String auditor;
        public String modifyEmpno;
        public String modifyName;
        public String modifyTime;
    }
}
