/*
 * Holds five public string fields for one menu entry; displayOrder is text, so comparing it puts
 * "10" before "9".
 */
package com.zensavan.supermanager.homepage.plat.bean;

public class MenuLimitsBeanItem {

    public String symbol;

    public String name;

    public String displayOrder;

    public String linkedurl;

    public String imgurl;

}
