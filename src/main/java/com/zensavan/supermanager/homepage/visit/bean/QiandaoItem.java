/*
 * Plain holder for two public strings, signid and isshow, with no logic.
 */
package com.zensavan.supermanager.homepage.visit.bean;

public class QiandaoItem {
    public String signid;
    public String isshow;
}
