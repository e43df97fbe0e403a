/*
 * Response listing track points in order. Latitude and longitude are doubles, while action, place
 * name, mileage and time arrive as strings.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 绘制轨迹坐标点数据
 */

public class IronArmyHomePageDrawCoordinateDetailBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {


        public String trackAction;
        public double trackLatitude;
        public String trackLocation;
        public double trackLongitude;
        public String trackMileage;
        public String trackTime;

    }

}
