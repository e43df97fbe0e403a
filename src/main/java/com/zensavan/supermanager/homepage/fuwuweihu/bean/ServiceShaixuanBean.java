/*
 * Holds filter options as a two-level list. Each ServiceShaixuan in data has an id and value pair,
 * plus a cList of CList children with their own id and value.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * 筛选参数列表
 */

public class ServiceShaixuanBean extends BaseBean{
    public ArrayList<ServiceShaixuan> data;

    public static class ServiceShaixuan{
        public String id;
        public String value;
        public ArrayList<CList> cList;
    }

    public static class CList{
        public String id;
        public String value;
    }
}
