/*
 * One company as an id and name pair, both strings with getters only.
 */
package com.zensavan.supermanager.homepage.visit.bean;

/**
 * 公司列表的一行
 */
public class Company {

    private String orgid;
    private String orgname;

    public String getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }
}
