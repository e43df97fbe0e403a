/*
 * Holds the service maintenance record list response, reached as data.rows. Each
 * ServiceMaintenanceRecord repeats part of the detail fields and adds serviceid, which links a row
 * to its service.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * 服务维护记录接口回调
 */

public class ServiceMaintenanceRecordBean extends BaseBean {
    public ServiceMaintenanceRecordItem data;

    /**
     * This extra wrapper level means the list sits under data.rows, not directly under data.
     */
    public static class ServiceMaintenanceRecordItem{
        public ArrayList<ServiceMaintenanceRecord> rows;
    }

    public static class ServiceMaintenanceRecord {
        public String content;//内容
        public long createtimeStamp;
        public String remainDays;//服务天数-剩余天数
        public boolean isEnd;//是否结束
        public String serviceName;//维护人姓名
        public String serviceObjName;//被维护人
        public String serviceType;//维护方式
        public String serviceid;//服务ID
        public String starttimeStr;
        public String titleName;//标题
        public ArrayList<String> imgList;
    }
}
