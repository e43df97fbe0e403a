/*
 * Holds one person's track for a date: profile fields, mileage, a function type and an ordered
 * list of track records. Each record has start, end and next-start times, a type and a location.
 * Every value is kept as a string.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class IronArmyWorkTrajectoryDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String avatar;
        public String uname;
        public String trackDate;
        public String mileage;
        public String armyFunctionType;
        public List<RecordDetail> recordDetailList;
    }

    public static class RecordDetail{

        public String trackTime;
        public String trackStartTime;
        public String trackEndTime;
        public String trackType;
        public String nextTrackStartTime;
        public String trackLocation;
    }
}
