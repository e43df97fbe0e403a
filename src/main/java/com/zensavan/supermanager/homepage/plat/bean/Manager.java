/*
 * One person of a platform company, with type code, name and phone kept as strings; the class only
 * reads them and nothing in it assigns them.
 */
package com.zensavan.supermanager.homepage.plat.bean;

/**
 * 平台公司人员：type 1 联系人，2 控股人，3 股东
 */
public class Manager {

    private String type;
    private String name;
    private String tel;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
