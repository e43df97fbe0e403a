/*
 * Inherits the fields of PlatListBean.PlatList and adds org_code and org_name strings.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

public class VipRows extends PlatListBean.PlatList {
    public String org_code;
    public String org_name;
}
