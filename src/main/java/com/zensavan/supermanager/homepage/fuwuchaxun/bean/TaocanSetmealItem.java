/*
 * Holds start and end dates plus orgid and setmealid, all kept as strings.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

public class TaocanSetmealItem {
    public String enddate;
    public String orgid;
    public String setmealid;
    public String startdate;

}
