/*
 * Pairs an area_countyname with its area_countycode; both start null.
 */
package com.zensavan.supermanager.homepage.plat.bean;

public class DistrictBeanItem {

    public String area_countyname;

    public String area_countycode;

}
