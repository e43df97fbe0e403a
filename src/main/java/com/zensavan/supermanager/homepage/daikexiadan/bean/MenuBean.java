/*
 * Two public fields, type and num, with num starting at zero.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

/**
 * 记录是否已选中，选中的商品数量
 */
public class MenuBean {
    public String type = "";
    public int num = 0;// 选中的商品数量
}
