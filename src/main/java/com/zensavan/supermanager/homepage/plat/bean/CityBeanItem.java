/*
 * Pairs an area_cityname with its area_citycode as public, mutable strings.
 */
package com.zensavan.supermanager.homepage.plat.bean;

public class CityBeanItem {

    public String area_cityname;
    public String area_citycode;
}
