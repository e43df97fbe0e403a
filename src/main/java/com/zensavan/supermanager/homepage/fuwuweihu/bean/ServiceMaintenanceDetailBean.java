/*
 * Holds the service maintenance detail response: data carries one ServiceMaintenanceDetailItem.
 * Its start and end times arrive as ready-made strings, while the creation time is a numeric
 * stamp.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * 服务维护详情接口回调
 */

public class ServiceMaintenanceDetailBean extends BaseBean {
    public ServiceMaintenanceDetailItem data;

    public static class ServiceMaintenanceDetailItem {
        public long createtimeStamp;
        /**
         * Kept as a String, so callers must parse it before doing any arithmetic on it.
         */
        public String remainDays;//服务天数-剩余天数
        public String endtimeStr;
        public boolean isEnd;//是否结束
        public String starttimeStr;
        public String content;//回访记录
        public ArrayList<String> imgList;
        public String orgnames;//组织架构
        public String serviceName;//维护人姓名
        public String serviceObjName;//被维护人
        public String serviceType;//维护
        public String titleName;//标题

    }
}
