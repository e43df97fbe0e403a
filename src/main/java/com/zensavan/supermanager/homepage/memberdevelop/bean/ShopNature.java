/*
 * Selectable option whose id and name start as empty strings rather than null, and whose checked
 * flag starts false.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

public class ShopNature {
    public String id = "";
    public String name = "";
    public boolean checked = false;// 是否选中
}
