/*
 * Maps a home page KPI response: BaseBean carries the common response fields, and data holds two
 * titled lists of Kpi rows (army and business) plus a flag for whether a month can be searched.
 * Every Kpi value, even the percentages and counts, is kept as a string.
 */
package com.zensavan.supermanager.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HomePageKpiBean extends BaseBean {

    public DataBean data;



    public static class DataBean {

        public String kpiHeadTitle;
        public String armyKpiHeadTitle;
        public boolean hasSearchMonth;
        public List<Kpi> armyKpiList;
        public List<Kpi> businessKpiList;


    }

    public static class Kpi implements Serializable{

        public String task;
        public String finishPercentage;
        public String finish;
        public String symbol;
        public String des;
        public String tradeCustNum;
        public String earlyWarningType;
        public String unit;
        public String ispass;
        public String name;
        public String displayOrder;
    }
}
