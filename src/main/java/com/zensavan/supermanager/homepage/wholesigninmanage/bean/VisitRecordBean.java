/*
 * Nests a two-level result: data holds a total string and a rows list of VisitRecord entries, and
 * every field in those entries is a string.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class VisitRecordBean extends BaseBean{

    public VisitRecordItem data;

    public static class VisitRecordItem {//拜访记录数据
        public String total;//拜访记录总览
        public ArrayList<VisitRecord> rows;//拜访记录列表
    }

    public static class VisitRecord {
        public String empNo;//拜访人编号
        /**
         * Held as a string, so interval comparisons need parsing first.
         */
        public String diffday;//拜访间隔天数
        public String isconfirm;
        public String userrolename;//业务员职务
        public String note;//签到备注
        /**
         * createdate and signdate are both described as the sign time, yet they are separate
         * fields and nothing here keeps them equal.
         */
        public String createdate;//签到时间
        /**
         * Despite its comment, status is a plain string, so callers must parse it or display it as
         * is.
         */
        public String status;//停留时间
        public String orgid;
        public String useravatar;
        public String orgname;//客户名称
        public String signid;//签到id
        public String userid;
        public String username;//人员姓名
        public String signdate;//签到时间
        public String address;//实际位置
        /**
         * Coordinates are strings and must be parsed before any map or distance use.
         */
        public String longitude;//经度
        public String latitude;//纬度
        public String serviceName;
    }
}
