/*
 * Pairs an organisation code with its display name; both are strings exposed only through getters.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

/**
 * 分部或平台公司
 */
public class Qiandaofenbu {
    private String orgcode;
    private String orgname;

    public String getOrgcode() {
        return orgcode;
    }

    public String getOrgname() {
        return orgname;
    }
}
