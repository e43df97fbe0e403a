/*
 * Plain data holder with public wl_code and wl_name fields; CanYuDianShuAdapter displays wl_name.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

public class CanYuVipShop {
    public String wl_code;
    public String wl_name;
}
