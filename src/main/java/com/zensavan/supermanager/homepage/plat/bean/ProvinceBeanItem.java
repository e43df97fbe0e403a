/*
 * Pairs an area_proname with its area_procode; both start null.
 */
package com.zensavan.supermanager.homepage.plat.bean;

public class ProvinceBeanItem {

    public String area_proname;

    public String area_procode;

}
