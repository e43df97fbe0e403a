/*
 * Pairs a function's display name with the address it links to; both are read through getters
 * only.
 */
package com.zensavan.supermanager.homepage.zongbumanage.bean;

/**
 * 总部管理的一项功能：名称与H5地址
 */
public class ZongBuManageItem {
    private String name;
    private String linkedurl;

    public String getName() {
        return name;
    }

    public String getLinkedurl() {
        return linkedurl;
    }
}
